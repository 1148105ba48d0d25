/*
 * Lets a user pick a server environment and toggle a network-request flag, and restarts the app so
 * the choice takes effect. The view model holds the chosen environment and the switch state as
 * observable values. Radio clicks write env, and subData mirrors both values back into the views.
 * The save button compares the picked env with App._env before offering a restart dialog.
 */
package com.quanoto.idnice.module.settings.debug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanoto.idnice.R
import com.quanoto.idnice.databinding.FragmentDebugBinding
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.base.ui.toast.KLCustomToast
import com.quanoto.idnice.infra.common.App
import com.quanoto.idnice.infra.common.App.EnvConstant.ENV_DEV
import com.quanoto.idnice.infra.common.App.EnvConstant.ENV_ONLINE
import com.quanoto.idnice.infra.common.App.EnvConstant.ENV_SEVER_LOCAL_XJ
import com.quanoto.idnice.infra.common.App.EnvConstant.ENV_TEST
import com.quanoto.idnice.infra.common.kts.clickNoRepeat
import com.quanoto.idnice.infra.common.utils.dp2px

/** ****************************************************************************
 * *
 * <p>Description : 环境切换类
 ***************************************************************************** */
class DebugFragment : KLBaseVBFragment<FragmentDebugBinding>() {
    /**
     * The viewModels() delegate scopes the view model to this fragment, so the pending selection
     * survives configuration changes.
     */
    override val viewModel: DebugViewModel by viewModels()
    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentDebugBinding = FragmentDebugBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        // initView runs before subData, so the checked-change listener already exists when the
        // first observed env value checks a radio.
        initView()
        subData()
    }


    fun initView(): Unit = binding.run {
        val top = statusBarHeight()
        // The title bar grows by the status bar height: with top = 24px and 41dp = 82px at density
        // 2, the height becomes 106px.
        if (top > 0) {
            clTitle.setPadding(0, top, 0, 0)
            clTitle.layoutParams.height = 41.dp2px() + top
        }
        ivBack.clickNoRepeat { activity?.finish() }
        radioGroupEnv.setOnCheckedChangeListener { group, checkedId ->
            viewModel.env.value =
                when (checkedId) {
                    R.id.radioSeverLocal -> ENV_SEVER_LOCAL_XJ
                    R.id.radioDev -> ENV_DEV
                    R.id.radioTest -> ENV_TEST
                    R.id.radioOnline -> ENV_ONLINE
                    else -> ENV_ONLINE
                }
        }
        //切换环境
        btnSave.clickNoRepeat { context?.let { switchEnv(it) } }
        // The switch itself ignores taps. Only the row toggles it: the row writes the inverted
        // state and restarts at once, with no confirmation dialog.
        switchNetworkRequestChuck.isEnabled = false
        clNetworkRequestChuck.clickNoRepeat {
            viewModel.setNetworkRequestChuckStatus(!switchNetworkRequestChuck.isChecked)
            context?.let { viewModel.restartApp(it) }
        }
    }

    /**
     * 订阅数据
     *
     */
    fun subData() {
        viewModel.env.observe(viewLifecycleOwner) {
            // 转换成RadioGroup的值
            binding.radioGroupEnv.check(
                when (it) {
                    ENV_SEVER_LOCAL_XJ -> R.id.radioSeverLocal
                    ENV_DEV -> R.id.radioDev
                    ENV_TEST -> R.id.radioTest
                    // Any env value not listed here selects the online radio.
                    ENV_ONLINE -> R.id.radioOnline
                    else -> R.id.radioOnline
                }
            )
        }
        viewModel.switchNetworkRequestChuck.observe(viewLifecycleOwner) {
            binding.switchNetworkRequestChuck.setChecked(it)
        }
    }

    /**
     * 切换环境
     *
     */
    fun switchEnv(context: Context) {
        when {
            // App._env is compared as the running environment. An equal pick only shows a toast
            // and skips the restart.
            viewModel.env.value == App._env -> {
                KLCustomToast.showToast("环境和上次保持一致，无需重启")
            }

            else -> {
                //提示切换需要重启应用
                showAlertDialog(
                    AlertPopup.create(requireContext()) {
                        // it is true only on confirm. Cancel leaves the picked env pending in the
                        // view model without restarting.
                        if (it) {
                            viewModel.switchEnv(context)
                        }
                    }.title("是否重启应用？")
                        .content("切换环境需要清除数据并重启应用生效，请重启后校验环境数据")
                        .cancelText(getString(R.string.dialog_cancel))
                        .confirmText("立刻重启").showCancel(true)
                )
            }
        }
    }

}
