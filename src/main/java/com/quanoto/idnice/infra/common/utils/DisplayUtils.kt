/*
 * Converts between dp, sp and pixels with the system display metrics, reads the display size, and
 * builds contexts or resources with a fixed font scale; the extension forms at the end delegate to
 * the plain functions.
 */
package com.quanoto.idnice.infra.common.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

fun recreate(activity: Activity) = activity.recreate()

/**
 * Adding 0.5 rounds to the nearest pixel: at density 2.625, 10 dp gives 26.25 + 0.5, truncated to
 * 26; the Float overloads skip rounding.
 */
fun dp2px(dp:Int):Int = (dp * Resources.getSystem().displayMetrics.density+0.5f).toInt()

fun dp2px(dp:Float):Float = dp * Resources.getSystem().displayMetrics.density

fun px2dp(px:Int):Int = (px/Resources.getSystem().displayMetrics.density+0.5f).toInt()

fun px2dp(px:Float):Float = px/Resources.getSystem().displayMetrics.density

/**
 * Uses scaledDensity, so the result follows the user font size, unlike dp2px.
 */
fun sp2px(spValue:Int):Int = (spValue*Resources.getSystem().displayMetrics.scaledDensity+0.5f).toInt()
fun px2sp(pxValue:Int):Int = (pxValue/Resources.getSystem().displayMetrics.scaledDensity+0.5f).toInt()

fun displayWidth():Int = Resources.getSystem().displayMetrics.widthPixels
fun displayHeight():Int = Resources.getSystem().displayMetrics.heightPixels

fun getResources(context: Context, resources: Resources, fontScale:Float = 1.0f) : Resources {
    // The copy leaves the incoming configuration unchanged.
    val config = Configuration(resources.configuration)
    config.fontScale = fontScale
    return context.createConfigurationContext(config).resources
}


fun attachActivityBaseContext(context: Context, fontScale:Float = 1.0f): Context {
    val configuration: Configuration = Configuration(context.resources.configuration)
    configuration.fontScale = fontScale
    return context.createConfigurationContext(configuration)
}

// Extension forms of the same conversions and context helpers (e.g. `50.dp2px()`).
@JvmName("dp2pxOf")
fun Int.dp2px(): Int = dp2px(this)

/**
 * The JvmName avoids a JVM signature clash with the top-level overload, which compiles to the same
 * static method.
 */
@JvmName("dp2pxOf")
fun Float.dp2px(): Float = dp2px(this)

@JvmName("attachActivityBaseContextOf")
fun Context.attachActivityBaseContext(fontScale: Float = 1.0f): Context = attachActivityBaseContext(this, fontScale)

@JvmName("getResourcesOf")
fun Context.getResources(resources: Resources, fontScale: Float = 1.0f): Resources = getResources(this, resources, fontScale)
