/*
 * Adapts three fragment actions into a Runnable, each taking a captured fragment and a captured
 * value. The fragment and value are held under general types and cast only when run executes, so
 * their concrete types must match the id chosen at construction.
 */
package com.quanoto.idnice.module.asset.works.generate;

import com.quanoto.idnice.databinding.FragmentWorkGenerate2Binding;
import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment;

import java.util.List;

public final class WorkGenerateRunner implements Runnable {

    public final int id;
    /**
     * Must be a WorkGenerate2Fragment for ids 0 and 1, and a WorkGenerateFragment otherwise.
     */
    public final KLBaseVBFragment fragment;
    /**
     * A FragmentWorkGenerate2Binding for id 0, and a List for every other id.
     */
    public final Object value;

    public WorkGenerateRunner(KLBaseVBFragment kLBaseVBFragment, Object obj, int i) {
        this.id = i;
        this.fragment = kLBaseVBFragment;
        this.value = obj;
    }

    @Override
    public final void run() {
        // Casts happen here, so a mismatched fragment or value fails with ClassCastException when
        // the runnable executes, not when it is created.
        switch (id) {
            case 0:
                WorkGenerate2Fragment.clearRefreshAnimator((WorkGenerate2Fragment) this.fragment, (FragmentWorkGenerate2Binding) this.value);
                return;
            case 1:
                WorkGenerate2Fragment.applyStyleSelection((WorkGenerate2Fragment) this.fragment, (List) this.value);
                return;
            // Any id other than 0 or 1 scrolls the older generate screen to its selected style.
            default:
                WorkGenerateFragment.scrollToSelectedStyle((WorkGenerateFragment) this.fragment, (List) this.value);
                return;
        }
    }
}
