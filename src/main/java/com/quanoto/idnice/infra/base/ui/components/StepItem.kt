/*
 * Describes one step by its title and two flags, and turns those flags into a status code, an
 * indicator radius, a text color and an indicator color taken from a StepConfig. Each resolver
 * checks isActive before isCompleted, so a step with both flags set is treated as active.
 */
package com.quanoto.idnice.infra.base.ui.components

/**
 * 步骤配置项，包含步骤的标题和完成状态
 */
data class StepItem(
    val title: String,
    val isCompleted: Boolean = false,
    val isActive: Boolean = false
) {
    companion object {
        /**
         * 状态常量
         */
        const val STATUS_PENDING = 0  // 未开始
        const val STATUS_ACTIVE = 1   // 当前活动
        const val STATUS_COMPLETED = 2 // 已完成
    }
    
    /**
     * 获取步骤的状态
     */
    fun getStatusType(): Int = when {
        // With isActive=true and isCompleted=true this yields STATUS_ACTIVE (1), not 2.
        isActive -> STATUS_ACTIVE
        isCompleted -> STATUS_COMPLETED
        else -> STATUS_PENDING
    }
    
    /**
     * 获取指示器半径
     * @param config 步骤配置
     * @return 指示器半径值
     */
    fun getIndicatorRadius(config: StepConfig): Float {
        // Only the active flag counts here. With defaults, an active step gets radius 6f, while
        // completed and pending steps get 4f.
        return if (isActive) config.indicatorActiveRadius else config.indicatorRadius
    }
    
    /**
     * 获取文本颜色
     * @param config 步骤配置
     * @return 文本颜色值
     */
    fun getTextColor(config: StepConfig): Int {
        return when {
            isActive -> config.textActiveColor
            isCompleted -> config.textCompletedColor
            else -> config.textColor
        }
    }
    
    /**
     * 获取指示器颜色
     * @param config 步骤配置
     * @return 指示器颜色值
     */
    fun getIndicatorColor(config: StepConfig): Int {
        return when {
            isActive -> config.indicatorActiveColor
            isCompleted -> config.indicatorCompletedColor
            else -> config.indicatorColor
        }
    }
}
