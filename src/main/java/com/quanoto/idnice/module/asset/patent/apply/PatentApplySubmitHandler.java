/*
 * Click callback for the submit step of the patent apply screen. It keeps the fragment, the
 * prepared submit request and the view binding, and hands all three plus the clicked View to one
 * of two PatentApplyFragment handlers.
 */
package com.quanoto.idnice.module.asset.patent.apply;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentPatentApplyBinding;
import com.quanoto.idnice.deps.service.model.request.RequestSubmitParentApply;

import kotlin.jvm.functions.Function1;

public final class PatentApplySubmitHandler implements Function1  {
    public final int type;
	public final PatentApplyFragment fragment;
	/**
	 * Captured at construction; the same request object is passed to the handler on each click.
	 */
	public final RequestSubmitParentApply request;
	public final FragmentPatentApplyBinding binding;

	public PatentApplySubmitHandler(PatentApplyFragment fragment, RequestSubmitParentApply request, FragmentPatentApplyBinding binding, int type) {
        this.type = type;
		this.fragment = fragment;
		this.request = request;
		this.binding = binding;
	}

	@Override
	public final Object invoke(Object p1) {
        switch (this.type) {
            case 0:
                return PatentApplyFragment.onFirstRequestViewClick(this.fragment, this.request, this.binding, (View) p1);
            // Every code other than 0 selects onSecondRequestViewClick.
            default:
                return PatentApplyFragment.onSecondRequestViewClick(this.fragment, this.request, this.binding, (View) p1);
        }
    }
}
