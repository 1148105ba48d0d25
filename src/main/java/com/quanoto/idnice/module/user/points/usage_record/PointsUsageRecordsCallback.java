/*
 * Wraps two zero-argument providers of PointsUsageRecordsFragment as a Kotlin Function0 and
 * returns the result of the one chosen by the constructor's selector.
 */
package com.quanoto.idnice.module.user.points.usage_record;

import kotlin.jvm.functions.Function0;

// Returns the value of the fragment provider picked by selector.
public final class PointsUsageRecordsCallback implements Function0 {
    /**
     * Only 0 selects the first provider; every other value, including negatives, selects the
     * second.
     */
    public final int selector;
    public final PointsUsageRecordsFragment fragment;

    public PointsUsageRecordsCallback(PointsUsageRecordsFragment pointsUsageRecordsFragment, int selector) {
        this.selector = selector;
        this.fragment = pointsUsageRecordsFragment;
    }

    @Override
    public final Object invoke() {
        // The provider is called on each invoke, and its result is not stored.
        switch (selector) {
            case 0:
                return PointsUsageRecordsFragment.provideFirstValue(fragment);
            default:
                return PointsUsageRecordsFragment.provideSecondValue(fragment);
        }
    }
}
