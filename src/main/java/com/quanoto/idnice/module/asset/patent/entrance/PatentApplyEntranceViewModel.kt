/*
 * Holds the optional work-info string found under KEY_WORK_INFO in saved state, or null when it is
 * absent.
 */
package com.quanoto.idnice.module.asset.patent.entrance

import androidx.lifecycle.SavedStateHandle

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

class PatentApplyEntranceViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {

    var workInfoJson: String? = savedStateHandle.get<String>(KEY_WORK_INFO)

    companion object {
        const val KEY_WORK_INFO = "workInfo"
    }
}
