/*
 * Builds the invoice-request screen's starting state from its SavedStateHandle. init reads the
 * entity type and a JSON copy of the previous invoice once, then decodes the JSON into
 * initInvoiceInfo for observers. invoiceType starts as TYPE_INDIVIDUAL, and invoiceInfo starts
 * null until something else sets it.
 */
package com.quanoto.idnice.module.asset.patent.invoice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.quanoto.idnice.deps.service.model.request.CreateParentOrderInvoice
import com.quanoto.idnice.infra.base.ui.KLBaseViewModel
import com.quanoto.idnice.infra.common.utils.Json

class InvoiceRequestViewModel(savedStateHandle: SavedStateHandle) : KLBaseViewModel() {
    var entityType: Int?
    var invoiceInfoJson: String?

    var invoiceType = MutableLiveData(TYPE_INDIVIDUAL)
    var initInvoiceInfo: MutableLiveData<CreateParentOrderInvoice> = MutableLiveData()
    var invoiceInfo: CreateParentOrderInvoice? = null

    init {
        entityType = savedStateHandle.get<Int?>(KEY_TYPE)
        invoiceInfoJson = savedStateHandle.get<String?>(LAST_INVOICE_INFO_JSON)
        // A missing string skips decoding, and a null parse result leaves initInvoiceInfo without
        // a value, so observers get an update only when a previous invoice was decoded.
        invoiceInfoJson?.let {
            val info = Json.fromJson(it, CreateParentOrderInvoice::class.java)
            if (null != info) {
                initInvoiceInfo.value = info
            }
        }
    }

    companion object {
        const val TYPE_INDIVIDUAL: Int = 1
        const val TYPE_ENTERPRISE: Int = 2

        const val KEY_TYPE = "type"
        const val LAST_INVOICE_INFO_JSON: String = "invoiceInfoJson"
    }
}
