/*
 * Base activity that sets up shared behaviour in onCreate and removes it again in onDestroy. On
 * create it locks the orientation, installs a back-press callback, and subscribes to the event bus
 * for the subclass's topics plus "LOGIN_OUT". It also registers a fragment lifecycle callback and
 * adds itself to AppRouter.ACTIVITY_STACK. Resources and the base context pass through helper
 * functions, and setting fontScale rewrites the configuration and recreates the activity. The
 * nested callback tracks page enter and leave for KLBaseFragment in companion state that every
 * activity shares, and it adds up each fragment's time between start and stop.
 */
package com.quanoto.idnice.infra.base.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.quanoto.idnice.infra.common.router.AppRouter
import com.quanoto.idnice.infra.common.utils.attachActivityBaseContext
import com.quanoto.idnice.infra.common.utils.getResources
import com.quanoto.idnice.infra.common.utils.recreate
import com.quanoto.idnice.infra.event.bus.EventBus
import com.quanoto.idnice.infra.event.bus.EventDispatcher
import com.quanoto.idnice.infra.event.bus.EventObtain
import com.quanoto.idnice.infra.log.KLLog
import com.quanoto.idnice.sdk.umeng.UmengInitHelper

abstract class KLBaseActivity : AppCompatActivity() {
    /**
     * One instance is kept so that onDestroy unregisters the same object that onCreate registered.
     */
    private val myFragmentLifecycleCallback = MyFragmentLifecycleCallback()
    /**
     * Receives every topic registered in onCreate. Logout is handled first and the event is still
     * forwarded, so subclasses also see LOGIN_OUT after finish() is requested.
     */
    private val eventDispatcher = object : EventDispatcher {
        override fun onEvent(event: EventObtain) {
            if (event.name == "LOGIN_OUT") {
                if (needFinishToReLogin()) {
                    finish()
                }
            }
            this@KLBaseActivity.onEvent(event)
        }

    }

    open fun needFinishToReLogin(): Boolean = true
    /**
     * The setter writes the new scale into the current configuration, then recreates the activity
     * so its views are inflated again with that scale.
     */
    var fontScale: Float = 1.0f
        set(value) {
            field = value
            updateResourceConfiguration()
            recreate(this)
        }

    companion object {
        const val TAG = "Activity"
    }

    open fun onEvent(event: EventObtain) {}
    open fun topics(): Array<String> = emptyArray()
    /**
     * Returning true finishes the activity, and returning false keeps it open. Either way the back
     * press is consumed by the callback installed in initBackPressed.
     */
    open fun handleBackPressed(): Boolean = true
    open fun showCommandID(): Boolean = true
    private fun immersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_transparent)
            .statusBarDarkFont(darkStatusBar())
            .navigationBarDarkIcon(darkStatusBar())
            .apply { barParams.navigationBarColor = Color.parseColor(navigationBarColor()) }
            .init()
    }

    private fun initBackPressed() {
        // The callback is enabled from the start and never disabled here, so it intercepts every
        // back press and the outcome depends only on handleBackPressed.
        this.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val handled = handleBackPressed()
                if (handled) {
                    finish()
                }
            }
        })
    }

    /**
     * Failures are logged rather than thrown, so the fontScale setter still goes on to recreate
     * the activity.
     */
    private fun updateResourceConfiguration() {
        try {
            val config = resources.configuration
            config.fontScale = fontScale
            resources.updateConfiguration(config, resources.displayMetrics)
        } catch (e: Exception) {
            KLLog.w(TAG, "Failed to update resource configuration: ${e.message}")
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.attachActivityBaseContext())
    }

    /**
     * Every resource lookup goes through the getResources helper, applied to the framework's
     * resources.
     */
    override fun getResources(): Resources {
        return this.getResources(super.getResources())
    }

    open fun darkStatusBar(): Boolean {
        return true
    }

    open fun navigationBarColor(): String {
        return "#FFF8F7F9"
    }

    /**
     * A system configuration change always has its font scale forced back to 1f. This does not
     * reset the fontScale property, which keeps its last assigned value.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newConfig.fontScale = 1f
        resources.updateConfiguration(newConfig, resources.displayMetrics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLLog.i(TAG, "${javaClass.simpleName} onCreate")
        requestOrientation()
        initBackPressed()
        // "LOGIN_OUT" is appended so every activity hears logout even when topics() is empty; for
        // example, topics() = ["A"] registers ["A", "LOGIN_OUT"].
        EventBus.get.register(
            topics = topics() + "LOGIN_OUT",
            eventDispatcher = eventDispatcher
        )

        // The true flag makes the callbacks also fire for fragments nested inside other fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(myFragmentLifecycleCallback, true)
        // The activity is added here and removed in onDestroy, so the stack holds the activities
        // that have been created but not yet destroyed.
        AppRouter.ACTIVITY_STACK.add(this)
        KLLog.d("[BaseActivity] onCreate fontScale: ${resources.configuration.fontScale}")
    }

    override fun onDestroy() {
        super.onDestroy()
        KLLog.i(TAG, "${javaClass.simpleName} onDestroy")
        AppRouter.ACTIVITY_STACK.remove(this)
        EventBus.get.unregister(eventDispatcher = eventDispatcher)

        // The exception is caught so that a failure here does not abort the rest of onDestroy.
        try {
            supportFragmentManager.unregisterFragmentLifecycleCallbacks(
                myFragmentLifecycleCallback
            )
        } catch (e: Exception) {
            KLLog.w(TAG, "Failed to unregister fragment lifecycle callbacks: ${e.message}")
        }

    }

    override fun onPause() {
        super.onPause()
        UmengInitHelper.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        UmengInitHelper.onResume(activity = this)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    open fun requestOrientation() {
        // Portrait is the default, and subclasses override this method to choose another
        // orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    open fun handleAllBack(): Boolean = false

    /**
     * Reads companion state, so it returns the page id of the last resumed KLBaseFragment in any
     * activity, not only this one.
     */
    val currentPageId: String?
        get() = KLBaseActivity.MyFragmentLifecycleCallback.currentPageId

    class MyFragmentLifecycleCallback : FragmentManager.FragmentLifecycleCallbacks() {

        companion object {
            const val TAG = "MyFragmentLifecycleCallback"
            /**
             * Companion fields are process-wide, shared by every activity's callback instance.
             */
            var currentPageId: String? = null
            /**
             * Works as a stack of page ids: an id is appended on page enter and removed on page
             * leave.
             */
            var pageIdList: MutableList<String> = mutableListOf()
            val ExcludePageIds = listOf<String>()
            val ViewPagerPageIds = listOf("", "")
        }

        /**
         * Pause and resume pass isViewPage as true, which drives list changes and enter reports.
         * View creation and destruction use the default false.
         */
        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            reportOnPageLeave(f, true)
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            reportOnPageEnter(f, true)
            (f as? KLBaseFragment)?.let {
                // Each resumed fragment is handed the shared list, and the companion currentPageId
                // follows the most recently resumed page.
                it.pageIdList = pageIdList;
                currentPageId = it.pageId
            }
            super.onFragmentResumed(fm, f)
        }

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            super.onFragmentStarted(fm, f)
            (f as? KLBaseFragment)?.let {
                // Start and stop bracket a visible period. Stopping adds the elapsed time to
                // agentStayDuration, so the totals accumulate: a start at 1000 and a stop at 4000
                // add 3000.
                it.agentEnterTs = System.currentTimeMillis()
            }
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            super.onFragmentStopped(fm, f)
            (f as? KLBaseFragment)?.let {
                val calculate = it.agentStayDuration
                val duration = System.currentTimeMillis() - it.agentEnterTs
                it.agentStayDuration = calculate + duration

            }
        }

        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            reportOnPageEnter(f)
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)
            reportOnPageLeave(f)
        }

        /**
         * Fragments with an empty or excluded pageId are skipped entirely, with no list change and
         * no report. Otherwise the previous page is the fragment's own lastPageId if set, else the
         * current tail of pageIdList, else null.
         */
        private fun reportOnPageEnter(f: Fragment, isViewPage: Boolean = false) {
            val fragmentName = f::class.simpleName
            (f as? KLBaseFragment)?.let {
                val currentPageId = it.pageId
                val excluded = ExcludePageIds.contains(currentPageId)
                if (!excluded && currentPageId.isNotEmpty()) {
                    val lastPageId = if (it.lastPageId.isNotEmpty()) {
                        it.lastPageId
                    } else if (pageIdList.isNotEmpty()) {
                        pageIdList.last()
                    } else {
                        null
                    }
                    val activityName = it.requireActivity()::class.simpleName
                    KLLog.d(
                        TAG, "[onFragmentViewCreated] $fragmentName, this pageId: $currentPageId," +
                                " activity: $activityName, lastPageId: $lastPageId"
                    )
                    // 列表中缓存pageId的规则：
                    // 1、在isViewPage为true的生命周期中一定缓存pageId
                    // 2、或者，在这个页面是ViewPager类型的页面中也缓存pageId数据
                    if (isViewPage || KLBaseActivity.MyFragmentLifecycleCallback.ViewPagerPageIds.contains(
                            currentPageId
                        )
                    ) {
                        // Given the list [A, B] and fragment C with no lastPageId, resume reads B
                        // as the last page and then grows the list to [A, B, C].
                        pageIdList.add(currentPageId)
                    }
                    if (isViewPage) {
                        // 不是同一个pageId的时候才上报上一个pageId，否则上报空的lastPageId
                        val targetReportLastPageId = if (lastPageId != currentPageId) {
                            lastPageId
                        } else {
                            null
                        }
                        // The timestamp is set only on the resume path, and reportOnPageLeave
                        // measures duration from it.
                        it.enterTimeStamp = System.currentTimeMillis()
                        it.reportOnPageEnter(
                            pageId = currentPageId,
                            lastPageId = targetReportLastPageId
                        )
                    }
                }
            }
        }

        /**
         * The previous page is the fragment's lastPageId if set. Otherwise it is the entry before
         * the last occurrence of the current id: with [A, B, C], leaving C yields B. An index of 0
         * or -1 (id absent) gives null, and an empty list skips the lookup and the removal.
         */
        private fun reportOnPageLeave(f: Fragment, isViewPage: Boolean = false) {
            val fragmentName = f::class.simpleName
            (f as? KLBaseFragment)?.let {
                val currentPageId = it.pageId
                val excluded = ExcludePageIds.contains(currentPageId)
                if (!excluded && currentPageId.isNotEmpty()) {
                    var lastPageId: String? = null
                    if (pageIdList.isNotEmpty()) {
                        val currentIndex = pageIdList.lastIndexOf(currentPageId)
                        lastPageId = if (it.lastPageId.isNotEmpty()) {
                            it.lastPageId
                        } else if (currentIndex > 0) {
                            pageIdList[currentIndex - 1]
                        } else {
                            null
                        }
                        // 列表中删除pageId的规则：
                        // 1、在isViewPage为true的生命周期中一定删除pageId
                        // 2、或者，在这个页面是ViewPager类型的页面中也删除pageId数据
                        if (isViewPage || KLBaseActivity.MyFragmentLifecycleCallback.ViewPagerPageIds.contains(
                                currentPageId
                            )
                        ) {
                            // MutableList.remove drops the first matching entry from the list.
                            pageIdList.remove(currentPageId)
                        }
                    }
                    // On the view-destroyed path, the duration is measured from the enterTimeStamp
                    // set by the most recent resume.
                    val duration = System.currentTimeMillis() - it.enterTimeStamp
                    val activityName = it.requireActivity()::class.simpleName
                    KLLog.i(
                        TAG, "[onFragmentViewDestroyed] $fragmentName, this pageId: $currentPageId," +
                                " activity: $activityName, period: $duration, lastPageId: $lastPageId"
                    )
                    if (isViewPage) {
                        val targetReportLastPageId = if (lastPageId != currentPageId) {
                            lastPageId
                        } else {
                            null
                        }
                    }
                }
            }
        }
    }
}
