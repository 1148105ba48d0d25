// Stand-in for tab_expand's LinearIndicator (com.loper7.tab_expand.indicator.LinearIndicator, JitPack-only, not
// served): a fixed-size bar as the selected-tab indicator of a TabLayout, under the one-letter members its callers
// use (a / b: width / height in px, c: the TabLayout, a(): apply).
package com.loper7.tab_expand.indicator;

import android.graphics.drawable.GradientDrawable;
import com.google.android.material.tabs.TabLayout;

public class LinearIndicator {
    public int a;
    public int b;
    public TabLayout c;

    public void a() {
        TabLayout tabLayout = c;
        if (tabLayout == null) {
            return;
        }
        GradientDrawable bar = new GradientDrawable();
        bar.setShape(GradientDrawable.RECTANGLE);
        bar.setCornerRadius(b / 2f);
        bar.setSize(a, b);
        tabLayout.setSelectedTabIndicator(bar);
        tabLayout.setSelectedTabIndicatorHeight(b);
        tabLayout.setTabIndicatorFullWidth(false);
    }
}
