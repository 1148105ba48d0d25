/*
 * Routes one argument from TemplateDetailFragment's observers and click listeners to one of three
 * static fragment handlers picked by kind: a loaded WorkTemplateDetail to bind, the back button
 * view or the generate button view.
 */
package com.quanoto.idnice.module.inspiration.template.detail;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.WorkTemplateDetail;

import kotlin.jvm.functions.Function1;

public final class TemplateDetailHandler implements Function1 {
    // Selects which fragment callback this instance forwards to.
    public final int kind;
    public final TemplateDetailFragment fragment;

    public TemplateDetailHandler(TemplateDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return TemplateDetailFragment.bindTemplateDetail(this.fragment, (WorkTemplateDetail) obj);
            case 1:
                return TemplateDetailFragment.onBackClick(this.fragment, (View) obj);
            // Every kind other than 0 or 1 goes to the generate handler.
            default:
                return TemplateDetailFragment.onGenerateClick(this.fragment, (View) obj);
        }
    }
}
