package com.quanoto.idnice.infra.common.utils

/** This colour with its alpha set to [alpha] (0..1, clamped). */
fun Int.changeAlpha(alpha: Float): Int =
    (this and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24)
