/*
 * Supplies the patent guidance screen with its data. On construction it reads an optional
 * work-info JSON string from the saved state, then publishes a fixed eight-step list through the
 * steps LiveData. Running initSteps from init means observers receive the list as soon as they
 * subscribe.
 */
package com.quanoto.idnice.module.asset.patent.guidance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.quanoto.idnice.deps.service.model.response.ParentApplyGuidanceStep
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

class PatentApplyGuidanceViewModel(
    savedStateHandle: SavedStateHandle
) : KLBaseViewModel() {

    var workInfoJson: String? = null

    val steps = MutableLiveData<List<ParentApplyGuidanceStep>>()

    init {
        // Stays null when no value was stored under the key; the string is kept as-is and not
        // parsed here.
        workInfoJson = savedStateHandle[KEY_WORK_INFO]

        initSteps()
    }

    fun initSteps() {
        val stepList = arrayListOf<ParentApplyGuidanceStep>(
            ParentApplyGuidanceStep(1,"资料准备","个人：身份证/申请图片/工程文件/外观文档\n企业：营业执照/申请图片/工程文件/外观文档"),
            ParentApplyGuidanceStep(2,"支付费用","支付您本次的服务费用"),
            ParentApplyGuidanceStep(3,"资料平台初审","1-3个工作日"),
            ParentApplyGuidanceStep(4,"机构资料复审","3-7个工作日"),
            ParentApplyGuidanceStep(5,"签署委托代理协议","在线签署协议"),
            ParentApplyGuidanceStep(6,"机构整理资料并提交","7-10个工作日"),
            ParentApplyGuidanceStep(7,"产权局受理","3-7个工作日"),
            ParentApplyGuidanceStep(8,"成功出证","60-90个工作日")
        )
        // Setting value publishes synchronously, which LiveData only allows on the main thread.
        steps.value = stepList
    }

    companion object {
        /**
         * Must match the key under which the work-info string is placed in the screen's arguments
         * or saved state.
         */
        const val KEY_WORK_INFO = "workInfo"
    }
}
