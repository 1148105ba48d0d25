/*
 * A single long-click listener type shared by four detail screens. It holds a TextView and hands
 * it, with the pressed view, to the copy routine of the screen chosen by index.
 */
package com.quanoto.idnice.module.asset.works.detail;

import android.view.View;
import android.widget.TextView;

import com.quanoto.idnice.module.asset.works.detail.three_d.Work3dDetailFragment;
import com.quanoto.idnice.module.asset.works.detail.two_d.Work2dDetailFragment;
import com.quanoto.idnice.module.inspiration.open.detail.OpenWorkDetailFragment;

public final class WorkDetailLongClickListener implements View.OnLongClickListener {
    public final int caseIndex;
    public final TextView textView;

    public WorkDetailLongClickListener(TextView textView, int i) {
        caseIndex = i;
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.caseIndex) {
            case 0:
                return WorkDetailFragment.copyTextOnLongClick(textView, view);
            case 1:
                return Work3dDetailFragment.copyTextOnLongClick(textView, view);
            case 2:
                return Work2dDetailFragment.copyTextOnLongClick(textView, view);
            // Index 3 and any other value use the open work detail routine.
            default:
                return OpenWorkDetailFragment.copyTextOnLongClick(textView, view);
        }
    }
}
