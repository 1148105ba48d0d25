// Stand-in for tab_expand's BaseText (com.loper7.tab_expand.text.BaseText, JitPack-only, not served): styles the tab
// texts of a TabLayout, under the one-letter members its callers use (a: the TabLayout, b: bold when selected,
// c / d: selected / unselected text size in sp, a(): apply).
package com.loper7.tab_expand.text;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;

public class BaseText {
    public TabLayout a;
    public boolean b;
    public float c = 14f;
    public float d = 14f;

    /** Styles the tabs now and whenever the selection changes. */
    public void a() {
        TabLayout tabLayout = a;
        if (tabLayout == null) {
            return;
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                style(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                style(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                style(tab, true);
            }
        });
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                style(tab, tab.isSelected());
            }
        }
    }

    private void style(TabLayout.Tab tab, boolean selected) {
        TextView text = textOf(tab.view);
        if (text == null) {
            return;
        }
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? c : d);
        text.setTypeface(Typeface.defaultFromStyle(selected && b ? Typeface.BOLD : Typeface.NORMAL));
    }

    private static TextView textOf(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textOf(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
