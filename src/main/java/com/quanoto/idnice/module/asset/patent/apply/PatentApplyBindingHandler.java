/*
 * Click callback for the patent apply screen that carries both the fragment and its view binding.
 * It passes them, with the clicked View, to one of five PatentApplyFragment handlers selected by
 * the type code.
 */
package com.quanoto.idnice.module.asset.patent.apply;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentPatentApplyBinding;

import kotlin.jvm.functions.Function1;

public final class PatentApplyBindingHandler implements Function1  {
    public final int type;
    public final FragmentPatentApplyBinding binding;
	public final PatentApplyFragment fragment;
	public PatentApplyBindingHandler(FragmentPatentApplyBinding binding, PatentApplyFragment fragment, int type) {
        this.type = type;
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object p1) {
        switch (this.type) {
            case 0:
                return PatentApplyFragment.onFirstBindingViewClick(this.binding, this.fragment, (View) p1);
            case 1:
                return PatentApplyFragment.onSecondBindingViewClick(this.binding, this.fragment, (View) p1);
            case 2:
                return PatentApplyFragment.onThirdBindingViewClick(this.binding, this.fragment, (View) p1);
            case 3:
                return PatentApplyFragment.onFourthBindingViewClick(this.binding, this.fragment, (View) p1);
            // Codes 4 and above, and negative codes, reach this branch.
            default:
                return PatentApplyFragment.onFifthBindingViewClick(this.binding, this.fragment, (View) p1);
        }
    }

    /**
     * Shortcut constructor that fixes the code at 4, which lands on the default branch and so on
     * onFifthBindingViewClick; its argument order is fragment first, unlike the main constructor.
     */
    public PatentApplyBindingHandler(PatentApplyFragment fragment, FragmentPatentApplyBinding binding) {
        this.type = 4;
        this.fragment = fragment;
        this.binding = binding;
    }
}
