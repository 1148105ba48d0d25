/*
 * Supplies one of two popups on demand through a no-argument function: index 0 builds the PDF menu
 * popup and any other index builds the barcode popup.
 */
package com.quanoto.idnice.module.asset.works.detail;

import kotlin.jvm.functions.Function0;

public final class WorkDetailSupplier implements Function0 {
    public final int caseIndex;

    public WorkDetailSupplier(int i) {
        caseIndex = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.caseIndex != 0) {
            return WorkDetailFragment.createBarcodePopup();
        }
        return WorkDetailFragment.createPdfMenuPopup();
    }
}
