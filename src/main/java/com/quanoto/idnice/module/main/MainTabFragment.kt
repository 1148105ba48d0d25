/*
 * Hosts the main bottom-tab screen: a ViewPager2 whose pages come from MainTabAdapter, linked to a
 * TabLayout whose custom tab views are built per position. The last two tabs can only be selected
 * when the user is logged in; otherwise tapping them opens the login screen. After the view is set
 * up, it observes the view model's dialog step and shows, in turn, an announcement, a
 * login-rewards popup, an update popup and an ad matching the selected tab. Tab switches can also
 * come from arguments, from the public changeTabSelection methods or from the LOGIN_OUT and
 * MAIN_TAB_SELECTED_INDEX events.
 */
package com.quanoto.idnice.module.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.R
import com.quanoto.idnice.common.UserAccountManager
import com.quanoto.idnice.databinding.FragmentMainTabBinding
import com.quanoto.idnice.deps.service.model.response.Advertise
import com.quanoto.idnice.deps.service.model.response.AppVersionInfo
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment
import com.quanoto.idnice.infra.base.ui.components.IconTextLayout
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator
import com.quanoto.idnice.infra.base.ui.popup.AlertPopup
import com.quanoto.idnice.infra.common.utils.DatetimeUtil
import com.quanoto.idnice.infra.common.utils.dp2px
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.infra.storage.sp.AppSp
import com.quanoto.idnice.module.account.login.DefaultLoginActivity
import com.quanoto.idnice.module.asset.AssetsTabFragment
import com.quanoto.idnice.module.inspiration.InspirationTabFragment
import com.quanoto.idnice.module.user.PersonalCenterFragment
import com.quanoto.idnice.module.user.member.MemberCenterActivity
import com.quanoto.idnice.ui.widdget.dialog.AdPopup
import com.quanoto.idnice.ui.widdget.dialog.LoginReceiveRewardsPopup
import com.quanoto.idnice.ui.widdget.dialog.UpdateVersionPopup
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainTabFragment : KLBaseVBFragment<FragmentMainTabBinding>() {
    companion object {
        const val EXTRA_TAB_INDEX: String = "extra_tab_index"

        const val SECOND_TAB_INDEX: String = "second_tab_index"
        const val SECOND_TAB_NAME: String = "second_tab_name"
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMainTabBinding {
        return FragmentMainTabBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Adds the two event names handled in onEvent to the topics the base class already subscribes
     * to.
     */
    override fun topics(): Array<String> {
        val mutableList = super.topics().toMutableList()
        mutableList.add("MAIN_TAB_SELECTED_INDEX")
        mutableList.add("LOGIN_OUT")
        return mutableList.toTypedArray()
    }

    /**
     * Created lazily on first use, so one adapter instance serves both the pager and the
     * getFragment lookups.
     */
    private val tabAdapter: MainTabAdapter by lazy { createTabAdapter() }

    override val viewModel: MainViewModel by viewModels()

    private fun createTabAdapter(): MainTabAdapter {
        return MainTabAdapter(this)
    }

    /**
     * Picks the first ad whose type equals the selected tab position and that the view model
     * allows, shows it and returns true. For example, with the tab at position 2 and ads of types
     * [0, 2, 2], the first type-2 ad that passes checkCanShow is shown. It returns false when the
     * list is null, empty or has no match.
     */
    private fun checkAdShow():Boolean{
        val mutableList = mutableListOf<Advertise>()

        viewModel.adLists.value?.let {
            if (it.isNotEmpty()) {
                it.forEach { ad ->
                    KLLog.d("ScenesJump -- checkAdShow  AdType>>${ad.type}  selectedTabPosition>>${binding.tabMain.selectedTabPosition}")
                    if (ad.type == binding.tabMain.selectedTabPosition&& viewModel.checkCanShow(ad)) {
                        mutableList.add(ad)
                    }
                }
                if (mutableList.isNotEmpty()) {
                    showAdDialog(mutableList[0])
                    return true
                }
            }
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val binding = binding
        // Read once, before any insets arrive, so each inset pass resets to this base value
        // instead of adding the bar height again on top of earlier passes.
        val basePaddingBottom = binding.blurView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.blurView) { v, insets ->
            v.updatePadding(bottom = basePaddingBottom)
            applyBottomInsets(binding, v, insets)
        }
        binding.apply {
            vpMain.adapter = tabAdapter
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not rebuild their fragments.
            vpMain.offscreenPageLimit = 3
            /**
             * 禁止用户滑动
             */
            vpMain.isUserInputEnabled = false
            // The tab views come from setTabView rather than from adapter titles.
            KLTabLayoutMediator(tabMain, vpMain, false, false) { tab, position ->
                setTabView(tab, position)
            }.attach()
            // Lets the tab layout refuse selection of the last two tabs while logged out.
            tabMain.setShouldInterceptSelect { index -> isLoginRequiredTab(binding, index) }

            tabMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if(tab.customView is IconTextLayout){
                        (tab.customView as IconTextLayout).setLayoutColorResource(R.color.color_FF7E00)
                        (tab.customView as IconTextLayout).setSelectedState(true)
                    }
                    // An ad for the new tab takes priority; the member expiration reminder on the
                    // personal center runs only when no ad was shown.
                    if(!checkAdShow()){
                        if (tabAdapter.getFragment(tabMain.selectedTabPosition) is PersonalCenterFragment){
                            (tabAdapter.getFragment(tabMain.selectedTabPosition) as PersonalCenterFragment).checkMemberExpirationReminder()
                        }
                    }

                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if(tab.customView is IconTextLayout){
                        (tab.customView as IconTextLayout).setLayoutColorResource(R.color.color_B4B4B4)
                        (tab.customView as IconTextLayout).setSelectedState(false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })


            //去掉tab的点击背景和长按效果
            for (i in 0 until tabMain.tabCount) {
                // Strips the ripple and foreground and consumes long presses (the listener returns
                // true), so tabs react only to plain taps.
                val tab: TabLayout.Tab? = tabMain.getTabAt(i)
                val view: View? = tab?.view
                view?.let { _ ->
                    view.background = null
                    view.isLongClickable = false
                    view.foreground = null
                    view.setOnLongClickListener { true }

                    // Applies to the last two tabs, the same range isLoginRequiredTab checks; the
                    // click is handled here so a logged-out tap opens login and never selects the
                    // tab.
                    if((i>=tabMain.tabCount-2)){
                        view.setOnClickListener {

                            //判断是否登录,没登录则打开登录界面
                            if (!UserAccountManager.isLogin()) {
                                DefaultLoginActivity.start(requireContext())
                                return@setOnClickListener
                            }


                            tabMain.getTabAt(i)?.select()
                        }
                    }
                }

            }
        }
    }

    /**
     * Adds the system bar bottom inset to the bar's padding and grows its height to 50dp plus that
     * inset. For example, a 48px inset gives padding of base + 48 and a height of dp2px(50) + 48.
     * The insets are returned unconsumed so other views still receive them.
     */
    private fun applyBottomInsets(
        binding: FragmentMainTabBinding,
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(bottom = v.paddingBottom + systemBars.bottom)
        KLLog.d("SystemBars:----------systemBars.bottom>>${systemBars.bottom}")
        binding.blurView.let {
            it.layoutParams.height = dp2px(50) + systemBars.bottom
        }
        return insets
    }


    /**
     * Called by the mediator once per tab while it attaches.
     */
    private fun setTabView(tab: TabLayout.Tab, position: Int) {
        val view = getViewAt(position)
        tab.customView = view
    }

    /**
     * 创建bitmap
     */
    private fun createColorBitmap(color: Int, width: Int, height: Int): Bitmap {
        // Returns a new ARGB_8888 bitmap of the given size, filled entirely with one color.
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(color)
        return bitmap
    }

    /**
     * True only for the last two tab indices while the user is logged out; with four tabs that
     * means indices 2 and 3.
     */
    private fun isLoginRequiredTab(binding: FragmentMainTabBinding,index: Int): Boolean {
        return index >= binding.tabMain.tabCount - 2 && !UserAccountManager.isLogin()
    }


    /**
     * Inflates one tab view and sets its icons and label by position. Positions 3 and 4 get the
     * same icon and label, and any other position keeps only the layout's defaults. Position 0
     * starts in the selected color and state, matching the tab the layout selects first.
     */
    private fun getViewAt(position: Int): View {
        val customView: View =
            LayoutInflater.from(context).inflate(R.layout.item_main_tab, null)
        val mTabText = customView.findViewById<IconTextLayout>(R.id.itv_tab_main)!!

        when (position) {
            0 -> {
                mTabText.setImgRes(R.drawable.ic_tab_home, R.drawable.ic_tab_home_selected)
                mTabText.text = getString(R.string.tab_inspiration)
            }
            1-> {
                mTabText.setImgRes(R.drawable.ic_tab_generate, R.drawable.ic_tab_generate_selected)
                mTabText.text = getString(R.string.tab_creation)
            }

            2 -> {
                mTabText.setImgRes(R.drawable.ic_tab_asset, R.drawable.ic_tab_asset_selected)
                mTabText.text = getString(R.string.tab_asset)
            }
            3-> {
                mTabText.setImgRes(R.drawable.ic_tab_profile, R.drawable.ic_tab_profile_selected)
                mTabText.text = getString(R.string.tab_user)
            }
            4-> {
                mTabText.setImgRes(R.drawable.ic_tab_profile, R.drawable.ic_tab_profile_selected)
                mTabText.text = getString(R.string.tab_user)
            }


        }


        mTabText.setLayoutColorResource(if(position == 0) R.color.color_FF7E00 else R.color.color_B4B4B4)
        mTabText.setSelectedState(position == 0)
        mTabText.setShowMode(1)

        return customView
    }

    /**
     * 公告弹窗
     */
    private fun showDiscontinueOperationDialog(discontinueOperation: String) {
        // Does nothing when the fragment is not attached to an activity. Confirming opens the
        // market listing; cancelling calls userCenterInfo, the same call step 0 makes when there
        // is no announcement.
        activity?.let {
            showAlertDialog(AlertPopup.create(requireContext()) { confirm ->
                if (confirm) {
                    val uri: Uri = "market://details?id=com.one.design".toUri()
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity?.startActivity(goToMarket)

                }
                else viewModel.userCenterInfo()


            }.title(it.getString(R.string.dialog_announcement))
                .content(discontinueOperation)
                .cancelText(it.getString(R.string.dialog_download_later))
                .confirmText(it.getString(R.string.dialog_go_to_download))
                .showCancel(true))
        }
    }


    /**
     * Waits 500 ms before showing, then stores the current time so step 1 can skip the popup for
     * the rest of the day. The claim button opens login when its flag is true and otherwise claims
     * the daily login points. Going to membership opens the member center only when logged in,
     * otherwise login. The launch returns at once, so the returned true does not mean the popup is
     * already on screen.
     */
    private fun showLoginRewardsDialog():Boolean {
        lifecycleScope.launch {
            delay(500L)
            XPopup.Builder(context)
                .lifecycle(lifecycle)
                .hasBlurBg(true)
                .isDestroyOnDismiss(true)
                .isRequestFocus(false)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .maskColor(ContextCompat.getColor(requireContext(),R.color.color_transparent))
                .asCustom(
                    LoginReceiveRewardsPopup(requireContext(),
                        claim = { whichBtn ->
                            if (whichBtn) {
                                activity?.run {
                                    DefaultLoginActivity.start(this)
                                }
                            }else{
                                viewModel.receiveLoginIntegral()
                            }
                        },
                        goMember = {
                            activity?.run {
                                //判断是否登录
                                if (UserAccountManager.isLogin()) {
                                    MemberCenterActivity.start(this)
                                    viewModel.checkNewVersion()
                                }else{
                                    DefaultLoginActivity.start(this)
                                }
                            }
                        })
                ).show()
            AppSp.showLoginRewardsDialogTime = System.currentTimeMillis()
        }
        return true
    }


    private fun subData() {
        // Tied to the view lifecycle, so observation stops when the view is destroyed and restarts
        // with the new view.
        viewModel.checkShowDialogStep.observe(viewLifecycleOwner, ::onCheckShowDialogStep)
    }

    /**
     * Runs one dialog step per emitted value: 0 announcement, 1 login rewards, 2 update, 3 ad.
     * Null or other values do nothing.
     */
    private fun onCheckShowDialogStep(integer: Int?) {
        KLLog.d("checkShowDialogStep:----------$integer")
        when(integer){
            0->{
                // With no announcement text, step 0 moves straight on to userCenterInfo.
                if(viewModel.discontinueOperationStr.value.isNullOrEmpty()){
                    viewModel.userCenterInfo()
                }else{
                    showDiscontinueOperationDialog(viewModel.discontinueOperationStr.value!!)
                }
            }
             1->{
                 // The rewards popup is skipped, and the version check runs instead, when a
                 // logged-in user has already claimed today's points or the popup was already
                 // shown earlier on the same day.
                 if((UserAccountManager.isLogin()&&viewModel.hasReceiveTodayLoginIntegral.value == true)|| DatetimeUtil.isSameDay(System.currentTimeMillis(),AppSp.showLoginRewardsDialogTime)) {
                     viewModel.checkNewVersion()
                 }else{
                     showLoginRewardsDialog()
                 }

             }
            2->{
                 // No update popup is shown when there is no version info.
                 viewModel.versionInfo.value?.let {
                     showUpdateDialog(it)
                 }

             }
            3->{
                 // Applies the same matching as checkAdShow, but without a return value, since no
                 // caller needs it here.
                 if (viewModel.adLists.value.isNullOrEmpty()) return

                 val mutableList = mutableListOf<Advertise>()
                 viewModel.adLists.value?.let {
                     if (it.isNotEmpty()) {
                         it.forEach { ad ->
                             KLLog.d("ScenesJump -- adLists  AdType>>${ad.type}   currentItem>>${binding.tabMain.selectedTabPosition}")
                             if (ad.type == binding.tabMain.selectedTabPosition&& viewModel.checkCanShow(ad)) {
                                 mutableList.add(ad)
                             }
                         }
                         if (mutableList.isNotEmpty()) {
                             showAdDialog(mutableList[0])
                         }
                     }
                 }
             }
        }

    }


    private fun showAdDialog(
        ad: Advertise
    ):Unit {
        // The blurred background is used only when the ad's bgBlurry is 1. The ad is recorded
        // right after show() so later checkCanShow calls take this showing into account.
        XPopup.Builder(context)
            .lifecycle(lifecycle)
            .hasBlurBg(ad.bgBlurry == 1)
            .isDestroyOnDismiss(true)
            .isRequestFocus(false)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .maskColor(ContextCompat.getColor(requireContext(),R.color.color_transparent))
            .asCustom(
                AdPopup(requireContext(),
                    ad
                )
            ).show()

        viewModel.updateShowAdRecords(ad)

    }

    private fun showUpdateDialog(versionInfo: AppVersionInfo): Unit {


        activity?.run {
            // Back presses and outside taps cannot close this popup; only its own buttons can. A
            // true result from the popup goes on to load the ad configuration, which leads towards
            // the ad step. The version code is saved once the popup is shown.
            XPopup.Builder(context)
                .lifecycle(lifecycle)
                .hasBlurBg(true)
                .isDestroyOnDismiss(true)
                .isRequestFocus(false)
                .hasShadowBg(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maskColor(ContextCompat.getColor(requireContext(),R.color.color_transparent))
                .asCustom(
                    UpdateVersionPopup.create(
                        requireContext(), versionInfo, true,
                    ) {
                        if(it){
                            viewModel.getAdListConfig()
                        }
                    }
                ).show()

            AppSp.lastShowUpdateVersionCode = versionInfo.versionCode
        }

    }

    /**
     * Ignores indices outside the adapter's item count; a pager with no adapter counts as zero
     * items, so every index is rejected. Switching is done without animation. A non-negative
     * secondTabIndex is also passed to the child page, but only for pages 0 and 2, whose fragments
     * must be InspirationTabFragment and AssetsTabFragment, or the casts throw.
     */
    fun changeTabSelection(tabIndex: Int, secondTabIndex: Int? = null) {
        if (tabIndex < 0 || tabIndex >= binding.vpMain.adapter?.itemCount?: 0) {
            return
        }
        lifecycleScope.launch {
            if (binding.tabMain.selectedTabPosition != tabIndex) {
                binding.vpMain.setCurrentItem(tabIndex, false)
            }
            secondTabIndex?:return@launch
            if (secondTabIndex < 0){
                return@launch
            }
            when(tabIndex){
                0->{
                    (tabAdapter.getFragment(0) as InspirationTabFragment).changeTabSelection(secondTabIndex)
                }

                2->{
                    (tabAdapter.getFragment(2) as AssetsTabFragment).changeTabSelection(secondTabIndex)
                }
            }
        }
    }

    /**
     * Same bounds check and switching as changeTabSelection, but the inner tab is chosen by name
     * and only page 0 handles it. A null or empty name stops after the main switch.
     */
    fun changeTabSelectionByName(tabIndex: Int, sendTabName: String? = null) {
        if (tabIndex < 0 || tabIndex >= binding.vpMain.adapter?.itemCount?: 0) {
            return
        }
        lifecycleScope.launch {
            if (binding.tabMain.selectedTabPosition != tabIndex) {
                binding.vpMain.setCurrentItem(tabIndex, false)
            }
            sendTabName?:return@launch
            if (sendTabName.isEmpty()){
                return@launch
            }

            when(tabIndex){
                0->{
                    (tabAdapter.getFragment(0) as InspirationTabFragment).changeTabSelection(sendTabName)
                }

            }
        }
    }

    override fun onEvent(event: EventObtain) {
        super.onEvent(event)
        when (event.name) {
            "LOGIN_OUT" -> {
                // After logout the first tab is shown, which needs no login.
                changeTabSelection(0)
            }

            "MAIN_TAB_SELECTED_INDEX" -> {
                // Only an Int from 0 to 2 is accepted; a String value or an index of 3 is ignored.
                val tabIndex = (event.value as? Int)?.takeIf { it in 0..2 }
                tabIndex?.let {
                    changeTabSelection(it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarTransparent()
        val defaultIndex = 1

        // With no arguments the default 1 is used. With arguments but no key, getInt gives -1,
        // which changeTabSelection rejects, so the pager stays on its current page.
        val tabIndex = arguments?.getInt(EXTRA_TAB_INDEX, -1) ?: defaultIndex

        // initView must come first: changeTabSelection reads the pager adapter it sets, and the
        // observer in subData may show dialogs that rely on the tabs.
        initView()
        changeTabSelection(tabIndex = tabIndex)
        subData()

    }

    override fun statusBarTransparent() {
        if (activity == null) {
            return
        }
        // Makes the status and navigation bars transparent with a full-screen layout; the bottom
        // bar padding in applyBottomInsets keeps content clear of the navigation bar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_transparent)
            .statusBarDarkFont(false)
            .fullScreen(true)
            .navigationBarDarkIcon(false)
            .navigationBarColor(R.color.color_transparent)
            .init()
    }


}
