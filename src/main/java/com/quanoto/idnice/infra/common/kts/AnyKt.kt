package com.quanoto.idnice.infra.common.kts

import com.google.gson.Gson

private val gson = Gson()

/** This value as JSON ("null" for null). */
fun Any?.toJson(): String = gson.toJson(this)
