/*
 * Adapts five PointsUsageRecordsFragment callbacks to Kotlin's Function1: three clicked-View
 * handlers, one for UserCenterInfo and one for a Resource. The constructor's selector picks the
 * callback. invoke casts the untyped argument to match and returns the callback's result.
 */
package com.quanoto.idnice.module.user.points.usage_record;

import android.view.View;

import com.quanoto.idnice.deps.service.model.Resource;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;

import kotlin.jvm.functions.Function1;

// Forwards the argument to the fragment callback picked by selector.
public final class PointsUsageRecordsDispatcher implements Function1 {
    /**
     * Selectors 0 to 2 expect a View, 3 expects UserCenterInfo, and any other value expects a
     * Resource.
     */
    public final int selector;
    public final PointsUsageRecordsFragment fragment;

    public PointsUsageRecordsDispatcher(PointsUsageRecordsFragment pointsUsageRecordsFragment, int selector) {
        this.selector = selector;
        this.fragment = pointsUsageRecordsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument passes every cast here, so null handling rests with the fragment
        // callbacks.
        switch (selector) {
            case 0:
                return PointsUsageRecordsFragment.onFirstViewClicked(fragment, (View) obj);
            case 1:
                return PointsUsageRecordsFragment.onSecondViewClicked(fragment, (View) obj);
            case 2:
                return PointsUsageRecordsFragment.onThirdViewClicked(fragment, (View) obj);
            case 3:
                return PointsUsageRecordsFragment.onUserCenterInfoChanged(fragment, (UserCenterInfo) obj);
            default:
                // Example: selector 4 with a Resource lands here, and so does 7 or -1.
                return PointsUsageRecordsFragment.onResourceChanged(fragment, (Resource) obj);
        }
    }
}
