/*
 * Runs a help and feedback screen where a logged-in user enters feedback text and a mobile number,
 * attaches up to three images and submits them. Attachment state lives in the view model's
 * selectedLocalMedias; the picker result and adapter removals both write to it, and the observer
 * set up in subData redraws the image row from it. Submit clicks are validated here before the
 * view model receives the text and number. Setup only runs after the login check in onViewCreated
 * passes.
 */
package com.quanoto.idnice.module.settings.feedback

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentHelpFeedbackBinding
import com.quanoto.idnice.deps.pic_selector.PicSelectorUtils
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.gone
import com.quanoto.idnice.infra.common.kts.isChinaPhoneLegal
import com.quanoto.idnice.infra.common.kts.onAfterTextChanged
import com.quanoto.idnice.infra.common.kts.visible
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.permissions.RequestPermission
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.util.WeChatHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class HelpFeedbackFragment : KLBaseVBFragment<FragmentHelpFeedbackBinding>() {

    override val viewModel: HelpFeedbackViewModel by viewModels()

    private fun createAttachmentsAdapter(): FeedbackAttachmentsAdapter =
        FeedbackAttachmentsAdapter(::onAttachmentRemoved)

    /**
     * Built on first access, which is normally when initView attaches it to the image row; the
     * adapter calls back into onAttachmentRemoved with the tapped position.
     */
    private val attachmentsAdapter: FeedbackAttachmentsAdapter by lazy(
        ::createAttachmentsAdapter
    )

    /**
     * Edits the adapter's own list first, then hands that shortened list to the view model so the
     * shared selection matches what is shown.
     */
    private fun onAttachmentRemoved(position: Int, media: LocalMedia?) {
        attachmentsAdapter.items.removeAt(position)
        viewModel.updateSelectedLocalMedias(attachmentsAdapter.items)
    }

    private fun showPermissionDeniedToast() {
        showToast("需要相关权限才能选择图片，请确保授权后再次使用")
    }

    private fun onPermissionResult(granted: Boolean) {
        openImagePicker()
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty feedback text first,
     * then a phone number that fails isChinaPhoneLegal. Only when both pass does the view model
     * get the text and number.
     */
    private fun checkCommitContent() {
        val feedbackText = binding.etFeedback.text.toString()
        val phoneNumber = binding.etContactPhone.text.toString()

        if (feedbackText.isEmpty()) {
            showToast("请输入反馈内容")
            return
        }

        if (!phoneNumber.isChinaPhoneLegal()) {
            showToast("请输入有效的中国大陆手机号")
            return
        }
        viewModel.checkUploadImage(feedbackText, phoneNumber)
    }

    private fun checkPermission() {
        val ac = activity ?: return
        // The permission depends on both the app's target SDK and the device's. When both are
        // TIRAMISU or above it asks for READ_MEDIA_IMAGES, otherwise for READ_EXTERNAL_STORAGE.
        val targetVer = ac.applicationInfo.targetSdkVersion

        RequestPermission.requestPermission(
            ac,
            if (targetVer >= Build.VERSION_CODES.TIRAMISU &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                android.Manifest.permission.READ_MEDIA_IMAGES
            } else {
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            },
            ::onPermissionResult, ::showPermissionDeniedToast
        )
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() = binding.run {
        // Each click handler goes through clickNoRepeat, so the buttons go through the same
        // repeated-click handling as elsewhere.
        ivBack.clickNoRepeat(action = ::onBackClick)
        etFeedback.onAfterTextChanged(listener = ::onFeedbackTextChanged)
        llUploadPhoto.clickNoRepeat(action = ::onUploadPhotoClick)
        clCsFeedback.clickNoRepeat(action = ::openWeChatKf)
        tvCommitFeedback.clickNoRepeat(action = ::onCommitClick)
    }

    private fun onCommitClick(view: View) {
        checkCommitContent()
    }

    private fun onBackClick(view: View) {
        activity?.finish()
    }

    private fun onFeedbackTextChanged(editable: Editable?) {
        // A null Editable counts as zero characters, so cleared text shows "0/200"; 45 typed
        // characters show "45/200".
        val count = editable?.length ?: 0
        binding.tvCharCount.text = "$count/200"
    }

    private fun onUploadPhotoClick(view: View) = checkPermission()

    private fun openWeChatKf(view: View) {
        // Does nothing when App._context is null.
        App._context?.let { WeChatHelper.get(it).openWeChatKF() }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() = binding.run {
        val statusBarHeight = statusBarHeight()
        // The title bar grows by the status bar height: with a 72 px status bar and dp2px(41)
        // giving 123 px, the title gets 72 px of top padding and a height of 195 px.
        if (statusBarHeight > 0) {
            clTitle.setPadding(0, statusBarHeight, 0, 0)
            val titleHeightInPx = dp2px(41)
            clTitle.layoutParams.height = statusBarHeight + titleHeightInPx
        }

        slAppVersion.setRightText("V${App._appVersion}" + "   ")

        // Item animations are turned off for the attachment row.
        rvUploadedImages.itemAnimator = null
        rvUploadedImages.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        rvUploadedImages.adapter = attachmentsAdapter
        // Adds a 10 dp gap to the right of every thumbnail, including the last one.
        rvUploadedImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(0, 0, dp2px(10), 0)
            }
        })
    }

    private fun openImagePicker() {
        val ac = activity ?: return
        // Picks at most 3 original-size photos and passes the current selection along; a cancelled
        // pick leaves the selection unchanged.
        PicSelectorUtils.chooseMultiplePhotoOriginal(ac, 3, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                viewModel.updateSelectedLocalMedias(result)
            }

            override fun onCancel() {}
        }, viewModel.selectedLocalMedias.value)
    }

    private fun subData() {
        viewModel.selectedLocalMedias.observe(viewLifecycleOwner) {
            updateAttachments(it)
        }
    }

    private fun updateAttachments(medias: List<LocalMedia>?) {
        // With no media the row is hidden and the upload tile shown. At 3 or more items the upload
        // tile is hidden to match the picker's limit of 3; for example, 2 items keep the tile
        // visible beside the row.
        if (medias.isNullOrEmpty()) {
            binding.llUploadPhoto.visible()
            attachmentsAdapter.clear()
            binding.rvUploadedImages.gone()
        } else {
            if (medias.size >= 3) binding.llUploadPhoto.gone() else binding.llUploadPhoto.visible()
            attachmentsAdapter.submitList(medias)
            binding.rvUploadedImages.visible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // A logged-out user is sent to the login screen and this activity is finished. The early
        // return skips initView, subData and initListener, so no listeners or observers are set
        // up.
        if (UserAccountManager.isLogin().not()) {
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

    override fun createViewBinding(
        inflater: LayoutInflater,
        root: ViewGroup?
    ) = FragmentHelpFeedbackBinding.inflate(layoutInflater, root, false)
}
