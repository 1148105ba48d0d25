/*
 * Shows a centered popup for one Advertise, with its banner image loaded into the background view.
 * Tapping the background sends the user to the ad's pointUrl through ScenesJumpHelper, using the
 * ad scene, and then closes the popup. The close icon only dismisses.
 */
package com.quanoto.idnice.ui.widdget.dialog

import android.content.Context
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.DialogAdBinding
import com.quanoto.idnice.deps.service.model.response.Advertise
import com.quanoto.idnice.infra.base.ui.popup.BindingCenterPopup
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.util.ScenesJumpHelper
import com.lxj.xpopup.util.XPopupUtils

class AdPopup(
    context: Context,
    private val ad: Advertise
) : BindingCenterPopup<DialogAdBinding>(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.g(this.context)
    }

    override fun initView() {
        binding.ivBg.clickNoRepeat {
            val pointUrl = ad.pointUrl
            // A null or empty pointUrl shows a toast and leaves the popup open, so no jump is
            // attempted.
            if (pointUrl.isNullOrEmpty()) {
                showToast("未获取到目标地址链接")
            } else {
                // With no host activity nothing happens and the popup stays open, because dismiss
                // sits inside this block.
                activity?.let {
                    ScenesJumpHelper.checkJumpByType(it, ScenesJumpHelper.FROM_SCENE_AD, ad.pointUrl!!)
                    dismiss()
                }
            }
        }
        binding.ivClose.clickNoRepeat {
            dismiss()
        }
        ImageLoadUtil.loadImage(ad.bannerUrl, binding.ivBg)
    }

    override fun getViewBinding(): DialogAdBinding
        {
            return DialogAdBinding.bind(popupImplView)
        }
}
