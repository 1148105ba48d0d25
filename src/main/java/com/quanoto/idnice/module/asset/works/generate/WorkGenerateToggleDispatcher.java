/*
 * Adapts the Boolean outcome of an insufficient-points prompt into a Kotlin one-argument function
 * for either generate screen. The captured user info and fragment are passed with the unboxed
 * result to that screen's onInsufficientPointsResult.
 */
package com.quanoto.idnice.module.asset.works.generate;

import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment;

import kotlin.jvm.functions.Function1;

// 积分不足结果的转发函子，用编号区分 WorkGenerate2Fragment 与 WorkGenerateFragment
public final class WorkGenerateToggleDispatcher implements Function1 {

    public final int id;
    /**
     * Stored as the shared base fragment type and cast per call, so it must be a
     * WorkGenerate2Fragment for id 0 and a WorkGenerateFragment otherwise.
     */
    public final KLBaseVBFragment fragment;
    public final UserCenterInfo info;

    // 积分不足结果的转发函子，用编号区分 WorkGenerate2Fragment 与 WorkGenerateFragment
    public WorkGenerateToggleDispatcher(UserCenterInfo userCenterInfo, KLBaseVBFragment kLBaseVBFragment, int i) {
        this.id = i;
        this.info = userCenterInfo;
        this.fragment = kLBaseVBFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any nonzero id routes to WorkGenerateFragment; only 0 reaches WorkGenerate2Fragment.
        if (id != 0) {
            UserCenterInfo userCenterInfo = info;
            WorkGenerateFragment workGenerateFragment = (WorkGenerateFragment) fragment;
            // The result is unboxed, so a null Boolean throws NullPointerException before either
            // handler runs.
            return WorkGenerateFragment.onInsufficientPointsResult(userCenterInfo, workGenerateFragment, ((Boolean) obj).booleanValue());
        }
        UserCenterInfo userCenterInfo2 = info;
        WorkGenerate2Fragment workGenerate2Fragment = (WorkGenerate2Fragment) fragment;
        return WorkGenerate2Fragment.onInsufficientPointsResult(userCenterInfo2, workGenerate2Fragment, ((Boolean) obj).booleanValue());
    }
}
