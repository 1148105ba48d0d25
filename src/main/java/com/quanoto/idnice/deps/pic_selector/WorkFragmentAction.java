/*
 * Adapts a FragmentActivity to Function1 so one class can serve as the callback for nine static
 * handlers. The mode chosen at construction decides which handler invoke calls and what the
 * argument must be. Mode 0 takes a Uri and passes it to PicSelectorUtils$savePhoto$1.onPhotoSaved.
 * Modes 1 to 7, and every other value, take a Boolean and pass it with the activity to an
 * onCheckResult handler.
 */
package com.quanoto.idnice.deps.pic_selector;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.quanoto.idnice.module.asset.works.detail.WorkDetailFragment;
import com.quanoto.idnice.module.asset.works.detail.three_d.Work3dDetailFragment;
import com.quanoto.idnice.module.asset.works.detail.two_d.Work2dDetailFragment;
import com.quanoto.idnice.module.asset.works.generate.WorkGenerate2Fragment;
import com.quanoto.idnice.module.asset.works.generate.WorkGenerateFragment;
import com.quanoto.idnice.module.asset.works.operation.OpenWorkOperationFragment;
import com.quanoto.idnice.module.user.PersonalCenterFragment;
import com.quanoto.idnice.module.user.UserFragment;

import kotlin.jvm.functions.Function1;

public final class WorkFragmentAction implements Function1 {

    // Selects which target the call is forwarded to.
    public final int mode;

    /**
     * Already declared as FragmentActivity, so the casts in invoke do not change its type; every
     * handler receives this same activity.
     */
    public final FragmentActivity activity;

    public WorkFragmentAction(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.mode) {
            // Any mode outside 0 to 7, including negative values, routes here. For example, a mode
            // of 8 calls UserFragment.onCheckResult.
            default: {
                final boolean b = (boolean)p;
                return UserFragment.onCheckResult((FragmentActivity)this.activity, b);
            }
            case 7: {
                final boolean b2 = (boolean)p;
                return PersonalCenterFragment.onCheckResult((FragmentActivity)this.activity, b2);
            }
            case 6: {
                final boolean b3 = (boolean)p;
                return OpenWorkOperationFragment.onCheckResult((FragmentActivity)this.activity, b3);
            }
            case 5: {
                final boolean b4 = (boolean)p;
                return WorkGenerateFragment.onCheckResult((FragmentActivity)this.activity, b4);
            }
            case 4: {
                final boolean b5 = (boolean)p;
                return WorkGenerate2Fragment.onCheckResult((FragmentActivity)this.activity, b5);
            }
            case 3: {
                final boolean b6 = (boolean)p;
                return Work2dDetailFragment.onCheckResult((FragmentActivity)this.activity, b6);
            }
            case 2: {
                final boolean b7 = (boolean)p;
                return Work3dDetailFragment.onCheckResult((FragmentActivity)this.activity, b7);
            }
            case 1: {
                final boolean b8 = (boolean)p;
                return WorkDetailFragment.onCheckResult((FragmentActivity)this.activity, b8);
            }
            case 0: {
                // Only this branch expects a Uri. Passing a Boolean in mode 0, or a Uri in any
                // other mode, throws a ClassCastException.
                final Uri uri = (Uri)p;
                return PicSelectorUtils$savePhoto$1.onPhotoSaved((FragmentActivity)this.activity, uri);
            }
        }
    }
}
