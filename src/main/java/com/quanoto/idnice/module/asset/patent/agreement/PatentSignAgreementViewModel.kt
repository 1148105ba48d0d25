/*
 * Reads the agreement URL once from saved state when constructed and returns it unchanged. The
 * value is null when the key is absent.
 */
package com.quanoto.idnice.module.asset.patent.agreement

import androidx.lifecycle.SavedStateHandle

import com.quanoto.idnice.infra.base.ui.KLBaseViewModel

class PatentSignAgreementViewModel(
    savedStateHandle: SavedStateHandle
) : KLBaseViewModel() {

    companion object {
        const val KEY_AGREEMENT_URL = "agreementUrl"
    }

    /**
     * The value is read only at construction, so later changes to the saved state are not seen.
     */
    private val agreementUrl: String? = savedStateHandle.get(KEY_AGREEMENT_URL)

    fun getAgreementUrl(): String? {
        return agreementUrl
    }
}
