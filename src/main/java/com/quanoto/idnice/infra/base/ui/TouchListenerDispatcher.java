/*
 * Routes View touch events to one of eight static handlers, picked by the mode given at
 * construction. Each handler receives a target object whose type depends on the mode: a base
 * fragment, a GestureDetector, one of five screen bindings, or a CustomViewer. The handler's
 * boolean result is returned unchanged. Under the OnTouchListener contract, true marks the event
 * as consumed, so the view's own onTouchEvent is skipped.
 */
package com.quanoto.idnice.infra.base.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.quanoto.idnice.databinding.FragmentOpenWorkDetailBinding;
import com.quanoto.idnice.databinding.FragmentPersonalProfileBinding;
import com.quanoto.idnice.databinding.FragmentWorkDetail3dBinding;
import com.quanoto.idnice.databinding.FragmentWorkDetailBinding;
import com.quanoto.idnice.databinding.FragmentWorkGenerate2Binding;
import com.quanoto.idnice.infra.common.kts.ViewKtKt;
import com.quanoto.idnice.module.account.profile.PersonalProfileFragment;
import com.quanoto.idnice.module.asset.works.detail.WorkDetailFragment;
import com.quanoto.idnice.module.asset.works.detail.three_d.Work3dDetailFragment;
import com.quanoto.idnice.module.asset.works.generate.WorkGenerate2Fragment;
import com.quanoto.idnice.module.inspiration.open.detail.OpenWorkDetailFragment;
import com.quanoto.idnice.util.glb.CustomViewer;

public final class TouchListenerDispatcher implements View.OnTouchListener {

    // Selects which handler the touch event is forwarded to.
    public final int mode;

    /**
     * Held as Object and cast in onTouch. A target whose type does not match its mode throws a
     * ClassCastException on the first touch.
     */
    public final Object target;

    public TouchListenerDispatcher(Object target, int n) {
        this.mode = n;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean b;
        switch (this.mode) {
            // Any mode outside 0 to 6 treats the target as a CustomViewer, so mode 7 and mode -1
            // both go to CustomViewer.onViewTouch.
            default: {
                b = CustomViewer.onViewTouch((CustomViewer)this.target, view, motionEvent);
                break;
            }
            case 6: {
                b = OpenWorkDetailFragment.onViewTouch((FragmentOpenWorkDetailBinding)this.target, view, motionEvent);
                break;
            }
            case 5: {
                b = WorkGenerate2Fragment.onViewTouch((FragmentWorkGenerate2Binding)this.target, view, motionEvent);
                break;
            }
            case 4: {
                b = Work3dDetailFragment.onViewTouch((FragmentWorkDetail3dBinding)this.target, view, motionEvent);
                break;
            }
            case 3: {
                b = WorkDetailFragment.onViewTouch((FragmentWorkDetailBinding)this.target, view, motionEvent);
                break;
            }
            case 2: {
                b = PersonalProfileFragment.onViewTouch((FragmentPersonalProfileBinding)this.target, view, motionEvent);
                break;
            }
            case 1: {
                // Mode 1 hands the event to ViewKtKt.onGestureTouch with a GestureDetector as
                // target rather than a fragment or binding.
                b = ViewKtKt.onGestureTouch((GestureDetector)this.target, view, motionEvent);
                break;
            }
            case 0: {
                b = KLBaseFragment.onRootTouch((KLBaseFragment)this.target, view, motionEvent);
                break;
            }
        }
        return b;
    }
}
