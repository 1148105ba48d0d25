package com.quanoto.idnice.module.preview.file

import androidx.lifecycle.SavedStateHandle
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

/** What the file preview shows: its scene (title), a PDF's address and/or an image's address. */
class PreviewFileModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    companion object {
        const val KEY_SCENE = "scene"
        const val KEY_FILE_URL = "fileUrl"
        const val KEY_IMG_URL = "imgUrl"
    }

    val scene: String? = savedStateHandle[KEY_SCENE]

    val fileUrl: String? = savedStateHandle[KEY_FILE_URL]

    val imgUrl: String? = savedStateHandle[KEY_IMG_URL]
}
