/*
 * Hosts the main tab screen: the base container activity is given a MainTabFragment, and later
 * intents delivered to the running instance switch its tabs. The companion start helpers put a
 * top-level tab index as an extra, plus either a second-level index or a second-level name.
 * onNewIntent reads these back and forwards them to the fragment. A missing or negative top-level
 * index means no tab change.
 */
package com.quanoto.idnice.module.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import com.quanoto.idnice.infra.base.ui.KLBaseContainerActivity
import com.quanoto.idnice.infra.base.ui.KLBaseFragment

class MainActivity : KLBaseContainerActivity() {
    
    override fun createFragment(): KLBaseFragment {
        return MainTabFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 键盘弹出时不调整窗口布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleTabSelectionFromIntent(intent)
    }
    
    /**
     * Reads the top-level index with -1 as the absent value, so a start call without tabIndex
     * leaves the current tab alone. The fragment type check guards the casts below.
     */
    private fun handleTabSelectionFromIntent(intent: Intent?) {
        val tabIndex = intent?.getIntExtra(EXTRA_TAB_INDEX, -1) ?: -1
        if (tabIndex >= 0 && fragment is MainTabFragment) {
            // 优先尝试使用 tabName
            val secondTabName = intent?.getStringExtra(EXTRA_SECOND_TAB_NAME)
            // A non-empty second-level name wins over the index, and the return keeps the index
            // path from also running.
            if (!secondTabName.isNullOrEmpty()) {
                (fragment as MainTabFragment).changeTabSelectionByName(tabIndex, secondTabName)
                return
            }
            // 回退到按 index 切换
            val secondTabIndex = intent?.getIntExtra(EXTRA_SECOND_TAB_INDEX, -1)
            (fragment as MainTabFragment).changeTabSelection(tabIndex, secondTabIndex)
        }
    }

    override fun needFinishToReLogin(): Boolean {
        return false
    }

    companion object {
        const val EXTRA_TAB_INDEX = "extra_tab_index"
        const val EXTRA_SECOND_TAB_INDEX = "second_tab_index"
        const val EXTRA_SECOND_TAB_NAME = "second_tab_name"

        /**
         * 启动 MainActivity
         * @param context 上下文
         * @param tabIndex 要跳转到的 tab 索引 (0=推荐, 1=创作, 2=资产, 3=我的)
         * @param secondTabIndex 二级 tab 索引
         */
        fun start(context: Context, tabIndex: Int? = null, secondTabIndex: Int? = null) {
            val intent = Intent(context, MainActivity::class.java)
            tabIndex?.let { intent.putExtra(EXTRA_TAB_INDEX, it) }
            secondTabIndex?.let { intent.putExtra(EXTRA_SECOND_TAB_INDEX, it) }
            context.startActivity(intent)
        }

        /**
         * 启动 MainActivity 并直接按名称定位第二级 tab
         */
        fun start2(context: Context, tabIndex: Int? = null, secondTabName: String? = null) {
            val intent = Intent(context, MainActivity::class.java)
            tabIndex?.let { intent.putExtra(EXTRA_TAB_INDEX, it) }
            secondTabName?.let { intent.putExtra(EXTRA_SECOND_TAB_NAME, it) }
            context.startActivity(intent)
        }
    }
}
