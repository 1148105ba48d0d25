/*
 * Shows one template's detail. The view model loads it, and subData observes the result to fill
 * the image and text views. onViewCreated makes the status bar transparent, pads the title bar,
 * subscribes, then wires the listeners. The generate button hands the loaded detail onward only
 * when the user is logged in and a detail has arrived.
 */
package com.quanoto.idnice.module.inspiration.template.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentTemplateDetailBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.postEvent
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.main.MainActivity
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity

class TemplateDetailFragment : KLBaseVBFragment<FragmentTemplateDetailBinding>() {

    /**
     * The delegate is lazy, so the view model's init, and with it the fetch, runs on first access
     * in subData.
     */
    override val viewModel by viewModels<TemplateDetailViewModel>()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTemplateDetailBinding {
        return FragmentTemplateDetailBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        initView()
        subData()
        initListener()
    }

    private fun initListener() {
        with(binding) {
            ivBack.clickNoRepeat {
                activity?.finish()
            }
            tvGenerate.clickNoRepeat {
                // Skips the click if the fragment is no longer attached to an activity.
                val at = activity ?: return@clickNoRepeat
                if (UserAccountManager.isLogin()) {
                    // This reads the current value instead of observing, so a tap before a
                    // successful fetch, or after a failed one, reaches the toast branch.
                    viewModel.templateDetailResult.value?.let {
                        postEvent("USE_TEMPLATES_DATA", it)
                        MainActivity.start(at, 1)
                    } ?: let {
                        "未获取到模板数据".showToast()
                    }
                } else {
                    DefaultLoginActivity.start(at)
                    "请先登录后创作".showToast()
                }
            }
        }
    }

    fun initView() {
        with(binding) {
            // Extend the title bar below the transparent status bar
            val statusBarHeight = statusBarHeight()
            // A height of zero or less leaves the layout's own padding and height unchanged.
            if (statusBarHeight > 0) {
                clTitle.setPadding(0, statusBarHeight, 0, 0)
                // For example, a 24 px status bar gives a title bar of 24 px plus 41 dp.
                clTitle.layoutParams.height = statusBarHeight + 41.dp2px()
            }
        }
    }

    fun subData() {
        // Tied to the view lifecycle so updates stop once the view is destroyed; each emission
        // also replaces the image click listener.
        viewModel.templateDetailResult.observe(viewLifecycleOwner) { detail ->
            with(binding) {
                ImageLoadUtil.loadRoundCornerImage(
                    requireContext(),
                    detail.referenceImage,
                    ivTemplate,
                    10
                )
                ivTemplate.clickNoRepeat {
                    val at = activity ?: return@clickNoRepeat
                    val imageList = listOf(detail.referenceImage)
                    // The image reference doubles as the shared-element transition name passed to
                    // the preview.
                    ivTemplate.transitionName = detail.referenceImage
                    PreviewImagesActivity.startSharedElement(at, ivTemplate, ivTemplate.transitionName, imageList.toJson(), 0)
                }
                tvTemplateName.text = detail.productName
                tvStyleName.text = detail.style.styleName
                // Preset parameter values come first, then any custom ones, and a null
                // customParams adds nothing; presets A and B with custom C give A、B、C.
                val paramNames = detail.paramValues.map { p -> p.paramValue } + (detail.customParams ?: listOf())
                tvParameters.text = paramNames.joinToString("、")
                val featureNames = detail.features.map { p -> p.featureName } + (detail.customFeatures ?: listOf())
                tvFeatures.text = featureNames.joinToString("、")
                tvDesc.text = detail.productDesc
            }
        }
    }
}
