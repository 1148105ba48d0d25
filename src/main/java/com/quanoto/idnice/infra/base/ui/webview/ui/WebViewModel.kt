/*
 * Reads a web screen's launch options from SavedStateHandle, using the same keys that
 * CommonWebActivity.start writes. A missing right-more flag falls back to false, while the URL and
 * title stay null when absent.
 */
package com.quanoto.idnice.infra.base.ui.webview.ui

import androidx.lifecycle.SavedStateHandle

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

class WebViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    companion object {
        const val TAG = "WebViewModel"

        const val WEB_URL = "web_url"
        const val WEB_TITLE = "web_title"
        const val WEB_ADD_RIGHT_MORE = "web_isAddRightMore"
        val FILE_CHOOSE_RESULT_CODE = 5173
        val FILE_CHOOSE_RESULT_CODE_FOR_21 = 5174
    }

    val mIsAddRightMore: Boolean = savedStateHandle.get<Boolean>(WEB_ADD_RIGHT_MORE) ?: false// 是否添加产品右边&更多
    var mShowUrl: String? = savedStateHandle.get<String>(WEB_URL)         // 地址
    var mTitle: String? = savedStateHandle.get<String>(WEB_TITLE)         // 标题

}
