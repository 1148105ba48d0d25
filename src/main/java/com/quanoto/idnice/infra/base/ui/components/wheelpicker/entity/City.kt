package com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity

/** A city of the address picker, with its counties. */
class City(var areaId: String, var areaName: String) {
    var provinceId: String = ""
    var counties: List<County> = emptyList()
}
