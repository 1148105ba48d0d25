/*
 * Converts invoice details into the request shape used to create a parent order.
 */
package com.quanoto.idnice.deps.service.model.response

import com.quanoto.idnice.deps.service.model.request.CreateParentOrderInvoice

/**
 * Copies the eight invoice fields across by name, with no checks or defaults applied.
 */
fun InvoiceInfo.toCreateParentOrderInvoice(): CreateParentOrderInvoice = CreateParentOrderInvoice(
    invoiceType = invoiceType,
    invoiceTitle = invoiceTitle,
    invoiceSubtype = invoiceSubtype,
    taxpayerId = taxpayerId,
    companyAddress = companyAddress,
    contactPhone = contactPhone,
    bankName = bankName,
    bankAccount = bankAccount
)
