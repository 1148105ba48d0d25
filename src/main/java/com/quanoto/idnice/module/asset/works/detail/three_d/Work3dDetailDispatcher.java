/*
 * Routes twenty-one distinct Work3dDetailFragment callbacks through one Function1 class, keyed by
 * a type code that is fixed at construction along with the fragment. Each branch casts the
 * argument to the type its handler expects: Integer, String, Boolean, View, WorkInfoDetail or
 * List. Callers must pair each code with values of the matching type, or the cast throws
 * ClassCastException when invoke runs. Codes 0 to 19 each map to their own handler, and any other
 * code, such as 20 or -1, falls to onListLoaded.
 */
package com.quanoto.idnice.module.asset.works.detail.three_d;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.WorkInfoDetail;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class Work3dDetailDispatcher implements Function1 {
    // Selects the fragment callback to dispatch to.
    public final int type;
    public final Work3dDetailFragment fragment;

    /**
     * The type is not validated here, so a mismatched code shows up only later, either as a cast
     * failure or as a call to onListLoaded.
     */
    public Work3dDetailDispatcher(Work3dDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                return Work3dDetailFragment.onIntegerObserved(fragment, (Integer) o);
            case 1:
                return Work3dDetailFragment.onCountObserved(fragment, (Integer) o);
            case 2:
                return Work3dDetailFragment.onTextObserved(fragment, (String) o);
            case 3:
                return Work3dDetailFragment.onStateObserved(fragment, (Integer) o);
            case 4:
                return Work3dDetailFragment.onStatusObserved(fragment, (Integer) o);
            case 5:
                return Work3dDetailFragment.onPrimaryViewClick(fragment, (View) o);
            case 6:
                return Work3dDetailFragment.onSecondaryViewClick(fragment, (View) o);
            case 7:
                {
                    // The Boolean branches unbox into a local boolean, so a null argument throws
                    // NullPointerException before the handler is reached.
                    boolean booleanValue = (Boolean) o;
                    return Work3dDetailFragment.onFlagObserved(fragment, booleanValue);
                }
            case 8:
                {
                    boolean booleanValue = (Boolean) o;
                    return Work3dDetailFragment.onToggleObserved(fragment, booleanValue);
                }
            case 9:
                return Work3dDetailFragment.onExtraViewClick(fragment, (View) o);
            case 10:
                return Work3dDetailFragment.onOptionViewClick(fragment, (View) o);
            case 11:
                return Work3dDetailFragment.onMenuViewClick(fragment, (View) o);
            case 12:
                return Work3dDetailFragment.onTitleViewClick(fragment, (View) o);
            case 13:
                return Work3dDetailFragment.onCoverViewClick(fragment, (View) o);
            case 14:
                return Work3dDetailFragment.onFooterViewClick(fragment, (View) o);
            case 15:
                return Work3dDetailFragment.onMessageObserved(fragment, (String) o);
            case 16:
                {
                    boolean booleanValue = (Boolean) o;
                    return Work3dDetailFragment.onVisibleObserved(fragment, booleanValue);
                }
            case 17:
                {
                    boolean booleanValue = (Boolean) o;
                    return Work3dDetailFragment.onEnabledObserved(fragment, booleanValue);
                }
            case 18:
                {
                    boolean booleanValue = (Boolean) o;
                    return Work3dDetailFragment.onCheckedObserved(fragment, booleanValue);
                }
            case 19:
                // A loaded work detail response is cast to WorkInfoDetail and passed to the
                // fragment here.
                return Work3dDetailFragment.onWorkDetailLoaded(fragment, (WorkInfoDetail) o);
            // Catches code 20 and any out-of-range code. The List is cast as a raw type, so the
            // type of its elements is not checked here.
            default:
                return Work3dDetailFragment.onListLoaded(fragment, (List) o);
        }
    }
}
