package com.quanoto.idnice.module.preview.img

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.google.gson.reflect.TypeToken
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.common.utils.Json

/** The images to page through (a JSON list of addresses), the page to start at and whether saving is offered. */
class PreviewImagesViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    companion object {
        const val KEY_IMG_LIST = "imgList"
        const val KEY_CURRENT_INDEX = "currentIndex"
        const val KEY_SAVE_ENABLE = "saveEnable"
    }

    private val _imageUrlList = MutableLiveData<List<String>?>()
    val imageUrlList: LiveData<List<String>?> = _imageUrlList

    val mStartPos: Int

    var mCurrentPos: Int

    val mSaveEnable: Boolean = savedStateHandle.get<Boolean>(KEY_SAVE_ENABLE) == true

    init {
        val list: List<String>? = savedStateHandle.get<String>(KEY_IMG_LIST)?.let {
            runCatching { Json.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }.getOrNull()
        }
        // An index outside the list starts at the first image.
        val index = savedStateHandle.get<Int>(KEY_CURRENT_INDEX) ?: 0
        mStartPos = if (list != null && index in list.indices) index else 0
        mCurrentPos = mStartPos
        _imageUrlList.value = list
    }
}
