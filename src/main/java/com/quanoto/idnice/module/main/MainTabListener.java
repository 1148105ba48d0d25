/*
 * Implements window-insets handling and tab configuration in one class whose single target field
 * each method casts to a different type. Which methods can be used safely depends on what was
 * passed to the constructor.
 */
package com.quanoto.idnice.module.main;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.databinding.FragmentMainTabBinding;
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator;

public final class MainTabListener implements OnApplyWindowInsetsListener, KLTabLayoutMediator.TabConfigurationStrategy {
    // Either the tab binding (insets) or the fragment (tab configuration).
    public final Object target;

    public MainTabListener(Object obj) {
        this.target = obj;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Valid only when the target is a FragmentMainTabBinding, and the insets that
        // applyBottomInsets returns go back to the view system.
        return MainTabFragment.applyBottomInsets((FragmentMainTabBinding) this.target, view, windowInsetsCompat);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        // Valid only when the target is the MainTabFragment itself; the tab and its position are
        // passed on to setTabView.
        MainTabFragment.setTabView((MainTabFragment) this.target, tab, i);
    }
}
