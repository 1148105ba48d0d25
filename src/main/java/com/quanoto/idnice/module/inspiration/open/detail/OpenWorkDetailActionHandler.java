/*
 * Wraps seven OpenWorkDetailFragment static handlers behind one single-argument Kotlin function,
 * chosen by kind, whose argument is a loaded work detail, a list of report options, a report
 * result flag or a clicked view. The argument is cast to the type the chosen handler takes, so
 * each kind must be paired with the matching value or the call fails with ClassCastException.
 */
package com.quanoto.idnice.module.inspiration.open.detail;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class OpenWorkDetailActionHandler implements Function1 {
    // Selects which fragment callback this instance forwards to.
    public final int kind;
    public final OpenWorkDetailFragment fragment;

    public OpenWorkDetailActionHandler(OpenWorkDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return OpenWorkDetailFragment.onWorkDetailChanged(this.fragment, (WorkInfoDetail) obj);
            case 1:
                return OpenWorkDetailFragment.onReportOptionsLoaded(this.fragment, (List) obj);
            case 2:
                return OpenWorkDetailFragment.onBackClicked(this.fragment, (View) obj);
            case 3:
                return OpenWorkDetailFragment.onMoreClicked(this.fragment, (View) obj);
            case 4:
                return OpenWorkDetailFragment.onUseIdeaClicked(this.fragment, (View) obj);
            case 5:
                // Unboxing the Boolean throws NullPointerException if the argument is null.
                return OpenWorkDetailFragment.onReportResult(this.fragment, ((Boolean) obj).booleanValue());
            // Kind 6 and every other unlisted kind, including negative values, go to the 3D tab
            // click handler.
            default:
                return OpenWorkDetailFragment.onThreeDTabClicked(this.fragment, (View) obj);
        }
    }
}
