/*
 * Function1 adapter for InvoiceRequestFragment: code 0 receives an Integer, code 1 a
 * CreateParentOrderInvoice request, and codes 2 upward a clicked View, each passed with the
 * fragment to the matching static handler.
 */
package com.quanoto.idnice.module.asset.patent.invoice;

import android.view.View;

import com.quanoto.idnice.deps.service.model.request.CreateParentOrderInvoice;

import kotlin.jvm.functions.Function1;

public final class InvoiceRequestDispatcher implements Function1 {
    public final int type;
	public final InvoiceRequestFragment fragment;
	public InvoiceRequestDispatcher(InvoiceRequestFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object p) {
        // The argument is cast to the class its code expects, so a mismatch, such as an Integer
        // given to code 2, throws ClassCastException.
        switch (this.type) {
            case 0:
                return InvoiceRequestFragment.onIntegerChanged(this.fragment, (Integer) p);
            case 1:
                return InvoiceRequestFragment.onInvoiceRequest(this.fragment, (CreateParentOrderInvoice) p);
            case 2:
                return InvoiceRequestFragment.onFirstViewClick(this.fragment, (View) p);
            case 3:
                return InvoiceRequestFragment.onSecondViewClick(this.fragment, (View) p);
            case 4:
                return InvoiceRequestFragment.onThirdViewClick(this.fragment, (View) p);
            // Code 5, and all codes outside 0 to 4, reach onFourthViewClick.
            default:
                return InvoiceRequestFragment.onFourthViewClick(this.fragment, (View) p);
        }
    }
}
