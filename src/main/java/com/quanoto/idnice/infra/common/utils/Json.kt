package com.quanoto.idnice.infra.common.utils

import com.google.gson.Gson
import com.quanoto.idnice.infra.log.KLLog
import java.lang.reflect.Type

/** Reads JSON text back into objects; text that doesn't parse gives null. */
object Json {
    private val gson = Gson()

    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        gson.fromJson(json, clazz)
    } catch (e: Exception) {
        KLLog.e("Json", "fromJson failed: ${e.message}")
        null
    }
}
