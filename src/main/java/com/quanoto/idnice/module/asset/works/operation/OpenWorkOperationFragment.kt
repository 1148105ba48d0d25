/*
 * Shows a screen for changing a work's settings: it fills in the work's name, its 2D image and two
 * switches, collects a written note, and sends them through the view model. onViewCreated runs
 * initView, then subData, then initListener, and all data comes from OpenWorkOperationViewModel.
 * Pressing the AI polish button first checks the user's account state. The price is then either
 * read at once or taken from the ideaPrettyTextConsume observer once settings have loaded. Error
 * codes 6666 and 6667 and each polish result come back through LiveData observers, which open
 * dialogs or rewrite the text.
 */
package com.quanoto.idnice.module.asset.works.operation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.common.constant.GlobalConstant
import com.quanoto.idnice.common.kts.handleInsufficientPointsAction
import com.quanoto.idnice.databinding.FragmentOpenWorkOperationBinding
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast
import com.quanoto.idnice.infra.base.ui.toast.showToast
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.kts.onAfterTextChanged
import com.quanoto.idnice.infra.common.kts.toJson
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.glide.ImageLoadUtil
import com.quanoto.idnice.module.preview.img.PreviewImagesActivity
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.ui.widdget.dialog.GuideExperMemberPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.launch

class OpenWorkOperationFragment :
    KLBaseVBFragment<FragmentOpenWorkOperationBinding>() {
    /**
     * The view model is scoped to this fragment, so the work details, polish state and error codes
     * are read from this one instance.
     */
    override val viewModel: OpenWorkOperationViewModel by viewModels()

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentOpenWorkOperationBinding = FragmentOpenWorkOperationBinding.inflate(layoutInflater, parent, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // initView reads the work details once instead of observing them, so they must be loaded
        // before the view is created for the name, image and switches to be filled in.
        initView()
        subData()
        initListener()
    }

    private fun initView() {
        // When the status bar height is known, the title bar gets a top padding of that height and
        // grows by the same amount. For example, a 24px bar gives dp2px(44) + 24.
        val statusHeight = statusBarHeight()
        if (statusHeight > 0) {
            binding.clTitle.setPadding(0, statusHeight, 0, 0)
            binding.clTitle.layoutParams.height = dp2px(44) + statusHeight
        }

        // If the details are still null, the method returns here, and the switches keep whatever
        // state the layout gives them.
        val workDetail = viewModel.workInfoDetail.value ?: return
        binding.tvWorkName.text = workDetail.productName
        // The image and its preview click are only set up when the host activity is attached and a
        // 2D image exists; otherwise the image view has no click action.
        activity?.let { ctx ->
            val twoDImage = workDetail.twoDImage
            if (twoDImage != null) {
                ImageLoadUtil.loadRoundCornerImage(
                    ctx,
                    twoDImage.fileUrl,
                    binding.iv2dResult,
                    10,
                )
                binding.iv2dResult.clickNoRepeat {
                    val image = ArrayList<String>()
                    image.add(twoDImage.fileUrl)
                    // The URL doubles as the transition name, and the preview gets a one-item JSON
                    // list with index 0.
                    binding.iv2dResult.transitionName = twoDImage.fileUrl
                    PreviewImagesActivity.startSharedElement(
                        ctx,
                        binding.iv2dResult,
                        binding.iv2dResult.transitionName,
                        image.toJson(),
                        0,
                        null,
                        true,
                    )
                }
            }
        }

        // Only the value 1 turns a switch on; any other value leaves it off.
        binding.switchAllowRemake.setChecked(workDetail.allowRemake == 1) // 允许 / 不允许
        binding.switchPublic.setChecked(workDetail.isPublic == 1) // 公开 / 不公开
    }

    private fun subData() {
        // This observer passes the price on to the points check, so a polish that waited on
        // getCommonSettings continues here.
        viewModel.ideaPrettyTextConsume
            .observe(viewLifecycleOwner, { checkPrettyPoints(it!!) })

        // Codes other than 6666 and 6667 match no branch and do nothing.
        viewModel.showDialogErrorCode
            .observe(viewLifecycleOwner, { code ->
                when (code) {
                    // Code=6666 积分不够
                    6666 -> {
                        // New users get the member guide popup for either code, whatever their
                        // balance.
                        if (UserAccountManager.isNewUser()) {
                            // 新用户
                            showGuideExperMemberDialog()
                        } else {
                            // 查询用户积分
                            if (UserAccountManager.userCenterInfo != null) {
                                // The dialog shows the global polish price, not a value sent with
                                // the error code.
                                showInsufficientPointsPromptDialog(
                                    UserAccountManager.userCenterInfo!!,
                                    GlobalConstant.ideaPrettyTextConsume,
                                )
                            } else {
                                showToast("积分不足")
                            }
                        }
                    }
                    // Code=6667 未激活
                    6667 -> {
                        if (UserAccountManager.isNewUser()) {
                            // 新用户
                            showGuideExperMemberDialog()
                        } else {
                            // 激活会员
                            showActivateMemberDialog()
                        }
                    }
                }
            })

        viewModel.descPrettyResult
            .observe(viewLifecycleOwner,
                { productDesc ->
                    lifecycleScope.launch {
                        // The polished text replaces what the user typed, and onAfterTextChanged
                        // then updates the character counter.
                        binding.etExperienceDesc.setText(productDesc)
                    }
                },
            )


    }

    /**
     * 检测积分是否满足
     */
    private fun checkPrettyPoints(consume: Int) {
        // Free uses come first: while the free count is above zero, the balance is not checked and
        // no price dialog is shown.
        if (viewModel.tempRemainingFreePrettyCount > 0) {
            // 可以免费使用
            val consumePoints = binding.etExperienceDesc.text.toString().trim()
            viewModel.descPretty(consumePoints)
        } else {
            val userIntegral = UserAccountManager.userCenterInfo!!.integral!!
            // A balance equal to the cost counts as enough. For example, 10 points against a cost
            // of 10 goes on to the polish.
            if (userIntegral >= consume) {
                // 够
                if (viewModel.needShowPolishConsumeTipsDialog) {
                    // 显示弹窗
                    showPolishConsumeTipsDialog(consume)
                } else {
                    // The text is read again here, so any edits made since the click are what gets
                    // polished.
                    val consumePoints = binding.etExperienceDesc.text.toString().trim()
                    viewModel.descPretty(consumePoints)
                }
            } else {
                // When the balance is short, new users are offered the member guide popup instead
                // of the insufficient points dialog.
                if (UserAccountManager.isNewUser()) {
                    // 新用户 显示会员礼包
                    showGuideExperMemberDialog()
                } else {
                    // 提示用户积分不足
                    showInsufficientPointsPromptDialog(
                        UserAccountManager.userCenterInfo!!,
                        consume,
                    )
                }
            }
        }
    }

    /**
     * 显示领取体验会员弹窗
     */
    private fun showGuideExperMemberDialog() {
        // With no member package to offer, the activate-member dialog is shown instead.
        if (viewModel.exMemberPackage.value == null) {
            showActivateMemberDialog()
            return
        }
        // Settings are written to the builder and to its popup info object, and that object is
        // then handed straight to the popup built below.
        val builder = XPopup.Builder()
        val popupInfo = builder.a
        popupInfo.m = lifecycle
        builder.a(true)
        builder.c()
        popupInfo.l = false
        builder.b(false)
        popupInfo.b = false
        popupInfo.i = ContextCompat.getColor(requireContext(), R.color.color_transparent)
        val pop: BasePopupView = GuideExperMemberPopup(
            requireContext(),
            viewModel.exMemberPackage.value!!,
            "VIP会员福利，限时领取",
        )
        // The configured info is attached before show() is called.
        pop.popupInfo = popupInfo
        pop.show()
    }

    /**
     * 显示AI润色消耗的积分提示
     */
    private fun showPolishConsumeTipsDialog(consume: Int) {
        // Nothing is shown if the fragment has no activity. On confirm, the current text is read
        // and polished; on cancel, nothing happens.
        activity?.let { act ->
            AlertPopup.create(requireContext()) { confirm ->
                if (confirm) {
                    viewModel.descPretty(binding.etExperienceDesc.text.toString().trim())
                }
            }
                .title(act.getString(R.string.dialog_ai_polish))
                .content(String.format(act.getString(R.string.dialog_polish_consume_points), consume))
                .cancelText(act.getString(R.string.dialog_cancel))
                .confirmText(act.getString(R.string.dialog_pretty_polish))
                .showCancel(true)
                .let { showAlertDialog(it) }
        }
    }

    /**
     * 显示激活会员弹窗
     */
    private fun showActivateMemberDialog() {
        activity?.let { act ->
            AlertPopup.create(requireContext()) { confirm ->
                if (confirm) {
                    // Only the confirm button opens the member center; cancel just closes the
                    // dialog.
                    MemberCenterActivity.start(act)
                }
            }
                .title(act.getString(R.string.dialog_kindly_reminder))
                .content(act.getString(R.string.dialog_activate_membership_tips))
                .cancelText(act.getString(R.string.dialog_cancel))
                .confirmText(act.getString(R.string.dialog_activate_membership))
                .showCancel(true)
                .let { showAlertDialog(it) }
        }
    }

    /**
     * 显示积分不足提示
     */
    private fun showInsufficientPointsPromptDialog(
        info: UserCenterInfo,
        consume: Int,
    ) {
        activity?.let { act ->
            AlertPopup.create(requireContext()) { confirm ->
                if (confirm) {
                    // The action gets the account info captured when the dialog was built, not
                    // info fetched when the user confirms.
                    handleInsufficientPointsAction(info, activity)
                }
            }
                .title(act.getString(R.string.dialog_insufficient_points))
                .content(String.format(act.getString(R.string.dialog_generate_insufficient_points_prompt), consume))
                .cancelText(act.getString(R.string.dialog_operate_later))
                .confirmText(act.getString(R.string.dialog_buy_points))
                .showCancel(true)
                .let { showAlertDialog(it) }
        }
    }

    private fun initListener() {
        binding.ivBack.clickNoRepeat {
            activity?.finish()
        }
        // 心得输入
        binding.etExperienceDesc.onAfterTextChanged {
            // The counter shows the untrimmed length, for example "字数：12/500". The 500 is only
            // display text here.
            binding.tvInputCount.text = "字数：${it?.length ?: 0}/500"
        }
        // AI润色
        binding.tvPretty.clickNoRepeat {
            // If checkUserId returns null, the polish flow stops without a message.
            if (UserAccountManager.checkUserId() != null) {
                // The checks run in order: empty text, missing account info, then missing points.
                // Each shows a toast and stops the click.
                if (binding.etExperienceDesc.text.toString().trim().isEmpty()) {
                    showToast("请输入创作心得")
                    return@clickNoRepeat
                }
                if (UserAccountManager.userCenterInfo == null) {
                    showToast("未获取到用户积分信息,请重新登录后重试")
                    return@clickNoRepeat
                }
                if (UserAccountManager.userCenterInfo!!.integral == null) {
                    showToast("未获取到用户积分信息,请重新登录后重试")
                    return@clickNoRepeat
                }
                if (GlobalConstant.settings == null) {
                    // 设置加载后由 ideaPrettyTextConsume 的观察者继续检测积分
                    viewModel.getCommonSettings(1)
                } else {
                    // Once settings are cached, the price is read from the global constant at
                    // once.
                    checkPrettyPoints(GlobalConstant.ideaPrettyTextConsume)
                }
            }
        }
        // 公开开关
        binding.switchPublic.setCheckedChangeListener { isChecked ->
            if (!isChecked) { // 不公开
                // Turning public off also turns off remake, so a private work is not left open to
                // remakes by this toggle.
                if (binding.switchAllowRemake.isChecked) {
                    binding.switchAllowRemake.setChecked(false)
                }
            }
        }
        // 允许二创开关
        binding.switchAllowRemake.setCheckedChangeListener { isChecked ->
            if (isChecked) { // 允许二创
                // Turning remake on forces public on, which mirrors the rule above.
                if (!binding.switchPublic.isChecked) {
                    binding.switchPublic.setChecked(true)
                }
            }
        }
        // 提交
        binding.tvConfirm.clickNoRepeat {
            // Submitting only needs non-empty trimmed text; it does not check points.
            val desc = binding.etExperienceDesc.text.toString().trim()
            if (desc.isEmpty()) {
                showToast("请输入创作心得")
                return@clickNoRepeat
            }
            // The callback gets a boolean result from the view model.
            viewModel.updateWorkSettings(
                binding.switchPublic.isChecked,
                binding.switchAllowRemake.isChecked,
                desc,
            ) { result ->
                if (result) {
                    val workDetail = viewModel.workInfoDetail.value
                    // On success, this looks at the stored isPublic flag, not the switch. If the
                    // details are missing or the work was not already public, the review dialog
                    // replaces the toast and finish below.
                    if (workDetail == null || workDetail.isPublic != 1) {
                        showPublicSuccessDialog()
                        return@updateWorkSettings
                    }
                }
                KLCustomToast.showToast("操作成功")
                activity?.finish()
            }
        }
    }

    /**
     * 显示提交成功弹窗
     */
    private fun showPublicSuccessDialog() {
        // The callback ignores which button was pressed, so either one closes the activity.
        activity?.let { act ->
            AlertPopup.create(requireContext()) { _ ->
                activity?.finish()
            }
                .title(act.getString(R.string.dialog_commit_success))
                .content(act.getString(R.string.dialog_commit_public_success_and_review))
                .cancelText(act.getString(R.string.dialog_i_know))
                .confirmText(act.getString(R.string.dialog_back_work))
                .showCancel(true)
                .let { showAlertDialog(it) }
        }
    }

    companion object {
        /**
         * The factory takes no arguments, so the work details have to reach the view model some
         * other way.
         */
        fun newInstance(): OpenWorkOperationFragment = OpenWorkOperationFragment()
    }
}
