/*
 * Shows a screen for getting a certificate for one work: the work's name and cover come from the
 * view model, and two package cards are filled from certificatePackages, picked by productType 1
 * and 3. onViewCreated checks login first, then runs initView, subData and initListener in that
 * order. Tapping a generate button needs a real name in the cached user info; without one it opens
 * a popup that passes code requests and auth submission to the view model. With a name, it buys
 * the matching package, or calls getCertificatePackages with true and that type when no match is
 * loaded.
 */
package com.quanoto.idnice.module.asset.cer.apply

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentApplyWorkCerBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.R
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity
import com.quanoto.idnice.ui.widdget.dialog.RealNameAuthPopup
import com.lxj.xpopup.XPopup

class ApplyWorkCerFragment : KLBaseVBFragment<FragmentApplyWorkCerBinding>() {

    override val viewModel by viewModels<ApplyWorkCerViewModel>()

    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ) = FragmentApplyWorkCerBinding.inflate(
        layoutInflater, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()

        // When not logged in, this opens login, finishes the host activity and returns, so no
        // views are filled, no observer is added and no click is wired.
        if (!UserAccountManager.isLogin()) {
            showToast("未获取到用户信息，请先登录")
            activity?.let {
                DefaultLoginActivity.start(it)
                it.finish()
            }
            return
        }

        initView()
        subData()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.apply {
            val statusBarHeight = statusBarHeight()
            // Moves the title content below the status bar and grows the bar by the same amount,
            // e.g. a 72px inset makes it dp2px(41) + 72 tall.
            if (statusBarHeight > 0) {
                clTitle.setPadding(0, statusBarHeight, 0, 0)
                clTitle.layoutParams.height = dp2px(41) + statusBarHeight
            }

            // 作品名称
            tvWorkName.text = viewModel.productName

            // The cover loads and becomes clickable only when the fragment has an activity and
            // coverImage is not null; otherwise the image view stays empty with no click.
            activity?.let { fa ->
                viewModel.coverImage?.let { url ->
                    ImageLoadUtil.loadRoundCornerImage(fa, url, iv2dResult, 10)
                    // Opens the cover image in the full-screen preview with a shared element transition
                    iv2dResult.clickNoRepeat {
                        val list = mutableListOf<String>().apply { add(url) }
                        // The url doubles as the transition name passed to the preview, so the
                        // shared element transition can match this view to the image being opened.
                        iv2dResult.transitionName = url
                        PreviewImagesActivity.startSharedElement(
                            fa, iv2dResult, iv2dResult.transitionName, list.toJson(),
                            0, null, true,
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.apply {
            ivBack.clickNoRepeat {
                activity?.finish()
            }
            tvGenerateCertificate2d.clickNoRepeat {
                // A null userCenterInfo makes the tap do nothing, with no toast or dialog.
                val userCenterInfo = UserAccountManager.userCenterInfo ?: return@clickNoRepeat
                if (userCenterInfo.realNameAuth == null ||
                    userCenterInfo.realNameAuth!!.realName.isNullOrEmpty()) {
                    showToast("请先实名认证")
                    showRealNameAuthDialog()
                    return@clickNoRepeat
                }

                // findLast takes the last package of type 1 if several exist. If the list is null
                // or has no such package, the tap calls getCertificatePackages with true and 1
                // instead of buying.
                viewModel.certificatePackages.value?.findLast {
                    it.productType == 1
                }?.let {
                    viewModel.buyCertificate(it)
                } ?: viewModel.getCertificatePackages(true, 1)
            }
            // Same checks as the 2D button, but for packages with productType 3.
            tvGenerateCertificateAll.clickNoRepeat {
                val userCenterInfo = UserAccountManager.userCenterInfo ?: return@clickNoRepeat
                if (userCenterInfo.realNameAuth == null ||
                    userCenterInfo.realNameAuth!!.realName.isNullOrEmpty()) {
                    showToast("请先实名认证")
                    showRealNameAuthDialog()
                    return@clickNoRepeat
                }

                viewModel.certificatePackages.value?.findLast {
                    it.productType == 3
                }?.let {
                    viewModel.buyCertificate(it)
                } ?: viewModel.getCertificatePackages(true, 3)
            }
        }
    }

    private fun subData() {
        viewModel.certificatePackages.observe(viewLifecycleOwner) {
            val vb = binding
            val viewModel = viewModel
            // A null or empty list returns early, so both cards keep whatever text they showed
            // before.
            if (viewModel.certificatePackages.value.isNullOrEmpty()) {
                return@observe
            }

            // Each card is filled only if a package of its type exists; a missing type leaves that
            // card's text unchanged.
            viewModel.certificatePackages.value?.findLast { it.productType == 1 }?.let {
                vb.tvCertificate2d.text = it.productName
                vb.tvCertificate2dTips.text = it.productDesc
                vb.tvCertificate2dRemark.text = it.productRemark
            }
            viewModel.certificatePackages.value?.findLast { it.productType == 3 }?.let {
                vb.tvCertificateAll.text = it.productName
                vb.tvCertificateAllTips.text = it.productDesc
                vb.tvCertificateAllRemark.text = it.productRemark
            }
        }
    }

    /**
     * The popup is shown only while the fragment has an activity, and it follows that activity's
     * lifecycle. Outside touches and the back button do not dismiss it, and it is destroyed once
     * it is dismissed.
     */
    private fun showRealNameAuthDialog() {
        activity?.let {
            val popup = RealNameAuthPopup(
                requireContext(), this@ApplyWorkCerFragment,
                { phone -> viewModel.requestValidCode(phone) },
                { name, idNumber, validCode, phone ->
                    viewModel.realNameAuth(name, idNumber, validCode, phone)
                },
            )
            XPopup.Builder(context).lifecycle(it.lifecycle).isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .dismissOnBackPressed(false)
                .shadowBgColor(ContextCompat.getColor(requireContext(), R.color.color_27292B))
                .asCustom(popup)
                .show()
        }
    }
}
