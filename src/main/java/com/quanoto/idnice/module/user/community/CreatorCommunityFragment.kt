/*
 * Shows a QR code image loaded from the url in the hosting activity's intent, with a back button
 * and a contact button. The back handler finishes the activity, and the contact handler opens
 * WeChat customer service through WeChatHelper. onViewCreated wraps the two clicks in
 * CreatorCommunityActions objects built with this fragment and index 0 or 1. The companion's
 * handlers receive the fragment and the clicked view explicitly.
 */
package com.quanoto.idnice.module.user.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.databinding.FragmentCreatorCommunityBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.util.WeChatHelper

class CreatorCommunityViewModel : KLBaseViewModel()

/**
 * 创作者社群：微信群二维码（extra [KEY_QRCODE_URL]），返回与联系客服两个点击由 CreatorCommunityActions 分发。
 */
class CreatorCommunityFragment : KLBaseVBFragment<FragmentCreatorCommunityBinding>() {
    override val viewModel by viewModels<CreatorCommunityViewModel>()

    companion object {
        const val KEY_QRCODE_URL = "qrcodeUrl"

        @JvmStatic
        fun onPrimaryClick(fragment: CreatorCommunityFragment, view: View): Any {
            fragment.activity?.finish()
            // The result type is Any, so back yields Unit while contact yields a Boolean.
            return Unit
        }

        @JvmStatic
        fun onSecondaryClick(fragment: CreatorCommunityFragment, view: View): Any {
            // Does nothing while App._context is null or WeChat is not installed.
            return App._context?.let { WeChatHelper.get(it).openWeChatKF() } ?: false
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreatorCommunityBinding =
        FragmentCreatorCommunityBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each actions object is built once per view and reused for every click on its button.
        val back = CreatorCommunityActions(this, 0)
        val contact = CreatorCommunityActions(this, 1)
        binding.ivBack.setOnClickListener { back.invoke(it) }
        binding.tvContactCs.setOnClickListener { contact.invoke(it) }
        // The url comes from the activity's intent, not fragment arguments. It is null when the
        // extra is missing or no activity is attached.
        ImageLoadUtil.loadImage(activity?.intent?.getStringExtra(KEY_QRCODE_URL), binding.rivQrCode)
    }
}
