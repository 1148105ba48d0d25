/*
 * Holds the mutable style values for a step indicator: text, indicator dot, connecting line and
 * background. Sizes are floats, and colors are ARGB ints parsed from hex strings each time an
 * instance is built. StepItem reads the text and indicator fields to pick values for a step's
 * state.
 */
package com.quanoto.idnice.infra.base.ui.components

import android.graphics.Color

/**
 * Every property is var, so changing a shared instance changes it for every holder; copy() gives
 * an independent one.
 */
data class StepConfig(
    // 文字配置
    var textSize: Float = 14f,
    var textColor: Int = Color.parseColor("#666666"),
    var textActiveColor: Int = Color.parseColor("#8B4513"),
    var textCompletedColor: Int = Color.parseColor("#8B4513"), // 完成状态文字颜色
    var textMarginTop: Float = 8f,
    
    // 指示器配置
    var indicatorRadius: Float = 4f,
    var indicatorActiveRadius: Float = 6f,
    var indicatorColor: Int = Color.parseColor("#999999"),
    var indicatorActiveColor: Int = Color.parseColor("#8B4513"),
    var indicatorCompletedColor: Int = Color.parseColor("#8B4513"), // 完成状态指示器颜色
    var indicatorStrokeWidth: Float = 2f, // 指示器描边宽度
    
    // 线条配置
    var lineHeight: Float = 2f,
    var lineMarginHorizontal: Float = 10f,
    var lineColor: Int = Color.parseColor("#E0E0E0"),
    var lineActiveColor: Int = Color.parseColor("#8B4513"),
    var lineCompletedColor: Int = Color.parseColor("#8B4513"), // 完成状态线条颜色
    
    // 背景配置
    var backgroundColor: Int = Color.parseColor("#FFF8F0"),
    var cornerRadius: Float = 8f,
    var paddingHorizontal: Float = 16f,
    var paddingVertical: Float = 16f
) {
    companion object {
        /**
         * Each call builds a new instance with all defaults.
         */
        fun createDefault(): StepConfig {
            return StepConfig()
        }
    }
}
