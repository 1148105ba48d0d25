/*
 * Couples a Work3dDetailFragment with a WorkInfoDetail in a Function1 whose argument is the
 * clicked View. The caller's type code picks the handler: 0 goes to onDetailInfoClick, 1 to
 * onDetailActionClick, and any other value to onDetailMoreClick. Every branch passes the same
 * detail object that was captured at construction.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import kotlin.jvm.functions.Function1;

public final class Work3dDetailInfoHandler implements Function1 {
    // Selects the fragment callback to dispatch to.
    public final int type;
    public final Work3dDetailFragment fragment;
    public final WorkInfoDetail detail;

    public Work3dDetailInfoHandler(Work3dDetailFragment fragment, WorkInfoDetail detail, int type) {
        this.type = type;
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    WorkInfoDetail detail = this.detail;
                    View view = (View) o;
                    return Work3dDetailFragment.onDetailInfoClick(fragment, detail, view);
                }
            case 1:
                {
                    WorkInfoDetail detail = this.detail;
                    View view = (View) o;
                    return Work3dDetailFragment.onDetailActionClick(fragment, detail, view);
                }
            // Also reached by negative or larger codes, such as 7, because the type is not
            // range-checked.
            default:
                {
                    WorkInfoDetail detail = this.detail;
                    View view = (View) o;
                    return Work3dDetailFragment.onDetailMoreClick(fragment, detail, view);
                }
        }
    }
}
