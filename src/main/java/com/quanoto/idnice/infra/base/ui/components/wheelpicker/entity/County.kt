package com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity

/** A county (district) of the address picker. */
class County(var areaId: String, var areaName: String) {
    var cityId: String = ""
}
