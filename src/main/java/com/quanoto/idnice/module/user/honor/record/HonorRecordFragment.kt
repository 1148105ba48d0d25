package com.quanoto.idnice.module.user.honor.record

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.databinding.FragmentHonorRecordBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.setLinearGradientColor
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.ui.widdget.dialog.share.ShareHelper

class HonorRecordFragment :
    KLBaseVBFragment<FragmentHonorRecordBinding>() {

    override val viewModel by viewModels<HonorRecordViewModel>()

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Pads the title bar down by the status bar height and grows it by the same amount, so the
        // visible bar stays 44dp. For example, a 24px status bar at density 3 gives 132 + 24 =
        // 156px.
        val statusBarHeight = statusBarHeight()
        if (statusBarHeight > 0) {
            binding.clTitle.setPadding(0, statusBarHeight, 0, 0)
            binding.clTitle.layoutParams.height = 44.dp2px() + statusBarHeight
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.ivBack.clickNoRepeat {
            activity?.finish()
        }
        binding.llShare.clickNoRepeat {
            // If settings are not loaded yet, this requests them, and the poster opens later
            // through the ideaDownloadQrcode observer. Otherwise it opens now, with an empty QR
            // code URL when none is set.
            if (GlobalConstant.settings == null) {
                viewModel.getCommonSettings()
            } else {
                showSharePosterDialog(GlobalConstant.settings!!.ideaDownloadQrcode ?: "")
            }
        }
    }

    private fun subData() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.levelInfoResult.observe(viewLifecycleOwner) {
            val honorLevel = it
            binding.apply {
                ImageLoadUtil.loadImage(honorLevel.iconUrl, ivLevelBadge)
                tvLevelName.text = honorLevel.levelName
                tvLevelName.setLinearGradientColor(
                    ContextCompat.getColor(requireContext(), R.color.color_E6BA8D),
                    ContextCompat.getColor(
                        requireContext(),
                        com.quanoto.idnice.infra.base.ui.R.color.color_FFBC78
                    )
                )
                tvLevelNameEng.text = honorLevel.levelNameEn
                tvAchievedTime.text =
                    "${honorLevel.achievedTime}获得 ｜ ${honorLevel.achievedPercent}用户拥有该徽章"
            }
        }
        // Opens the share poster when a settings request from the share click delivers the QR
        // code.
        viewModel.ideaDownloadQrcode.observe(viewLifecycleOwner) {
            showSharePosterDialog(it!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made transparent before initView reads the status bar height. Observers are registered
        // before the listeners can start a request.
        statusBarTransparent()
        initView()
        subData()
        initListener()
    }

    private fun showSharePosterDialog(ideaDownloadQrcode: String) {
        ShareHelper.showShareViewPosterDialog(
            this,
            R.layout.layout_share_honor_poster,
            object : ShareHelper.OnSharePosterViewListener {
                override fun initStubPoster(viewPoster: View) {
                    val ivLevelBadge: ImageView = viewPoster.findViewById(R.id.iv_level_badge)!!
                    val tvLevelName: TextView = viewPoster.findViewById(R.id.tv_level_name)!!
                    val tvLevelNameEng: TextView = viewPoster.findViewById(R.id.tv_level_name_eng)!!
                    val ivQrCode: ImageView = viewPoster.findViewById(R.id.iv_qr_code)!!

                    // The poster, including the QR code, is filled only when level info has
                    // already arrived. Otherwise it stays as inflated.
                    viewModel.levelInfoResult.value?.let {
                        ImageLoadUtil.loadImage(it.iconUrl, ivLevelBadge)
                        tvLevelName.text = it.levelName
                        tvLevelNameEng.text = it.levelNameEn
                        tvLevelName.setLinearGradientColor(
                            ContextCompat.getColor(requireContext(), R.color.color_E6BA8D),
                            ContextCompat.getColor(
                                requireContext(),
                                com.quanoto.idnice.infra.base.ui.R.color.color_FFBC78
                            )
                        )

                        ImageLoadUtil.loadImage(ideaDownloadQrcode, ivQrCode)
                    }
                }
            })
    }

    override fun createViewBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): FragmentHonorRecordBinding {
        // Passes false because the fragment attaches the returned view itself.
        return FragmentHonorRecordBinding.inflate(layoutInflater, parent, false)
    }
}
