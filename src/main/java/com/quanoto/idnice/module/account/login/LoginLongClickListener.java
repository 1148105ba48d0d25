/*
 * Routes Android long clicks from several fragments through one listener class. The index picks
 * which fragment's static handler runs, and that handler's boolean is returned to the framework as
 * whether the long click was consumed.
 */
package com.quanoto.idnice.module.account.login;

import android.view.View;

import com.quanoto.idnice.infra.base.ui.KLBaseVBFragment;
import com.quanoto.idnice.module.settings.SettingsFragment;
import com.quanoto.idnice.module.user.PersonalCenterFragment;
import com.quanoto.idnice.module.user.UserFragment;

// Forwards a long click to the fragment's handler, chosen by index.
public final class LoginLongClickListener implements View.OnLongClickListener {

    public final int index;
    /**
     * Held as the shared base type; onLongClick casts it to the fragment that matches the index (0
     * DefaultLoginFragment, 1 SettingsFragment, 2 PersonalCenterFragment, any other UserFragment),
     * so a wrong pairing throws ClassCastException.
     */
    public final KLBaseVBFragment fragment;

    public LoginLongClickListener(KLBaseVBFragment kLBaseVBFragment, int i) {
        this.index = i;
        this.fragment = kLBaseVBFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.index) {
            case 0:
                return DefaultLoginFragment.onViewLongClick((DefaultLoginFragment) this.fragment, view);
            case 1:
                return SettingsFragment.onViewLongClick((SettingsFragment) this.fragment, view);
            case 2:
                return PersonalCenterFragment.onViewLongClick((PersonalCenterFragment) this.fragment, view);
            default:
                return UserFragment.onViewLongClick((UserFragment) this.fragment, view);
        }
    }
}
