/*
 * Adapts a View scroll listener for both generate screens by forwarding the scroll view and the
 * new and old offsets to a static handler. The captured binding is stored as a plain ViewBinding
 * and cast per call to the binding class that the id implies.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.quanoto.idnice.databinding.FragmentWorkGenerate2Binding;
import com.quanoto.idnice.databinding.FragmentWorkGenerateBinding;

// 通用的滚动监听转发，按编号转给 WorkGenerate2Fragment 或 WorkGenerateFragment 的滚动处理
public final class WorkGenerateScrollListener implements View.OnScrollChangeListener {

    public final int id;
    /**
     * Must be a FragmentWorkGenerate2Binding when id is 0, and a FragmentWorkGenerateBinding
     * otherwise; a mismatch throws on the first scroll event.
     */
    public final ViewBinding binding;

    // 通用的滚动监听转发，按编号转给 WorkGenerate2Fragment 或 WorkGenerateFragment 的滚动处理
    public WorkGenerateScrollListener(ViewBinding viewBinding, int i) {
        this.id = i;
        this.binding = viewBinding;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        // All four offsets, the new x and y followed by the old x and y, are passed through
        // unchanged in both branches.
        if (id != 0) {
            WorkGenerateFragment.onScrollChanged((FragmentWorkGenerateBinding) this.binding, view, i, i2, i3, i4);
        } else {
            WorkGenerate2Fragment.onScrollChange((FragmentWorkGenerate2Binding) this.binding, view, i, i2, i3, i4);
        }
    }
}
