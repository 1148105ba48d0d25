/*
 * Forwards a long click on a tab view to one of eight static onTabLongClick handlers, chosen by
 * the kind code fixed at construction. The handler's boolean result is returned as is, so the
 * handler decides whether Android treats the long click as consumed.
 */
package com.quanoto.idnice.module.asset;

import android.view.View;

import com.quanoto.idnice.module.asset.works.WorksTabFragment;
import com.quanoto.idnice.module.inspiration.InspirationTabFragment;
import com.quanoto.idnice.module.main.MainTabFragment;
import com.quanoto.idnice.module.user.PersonalCenterFragment;
import com.quanoto.idnice.module.user.UserFragment;
import com.quanoto.idnice.module.user.msg.SiteMessages2Fragment;
import com.quanoto.idnice.module.user.msg.interaction.InteractionTabFragment;

public final class AssetTabLongClickListener implements View.OnLongClickListener {
    // Selects which fragment's long-click handler is invoked.
    public final int kind;

    public AssetTabLongClickListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The numbering differs from AssetTabConfigurator: here 3 is MainTabFragment and the later
        // kinds shift by one, so PersonalCenterFragment is 4 here but 3 there. Any value outside 0
        // to 6 reaches InteractionTabFragment.
        switch (this.kind) {
            case 0:
                return AssetsTabFragment.onTabLongClick(view);
            case 1:
                return WorksTabFragment.onTabLongClick(view);
            case 2:
                return InspirationTabFragment.onTabLongClick(view);
            case 3:
                return MainTabFragment.onTabLongClick(view);
            case 4:
                return PersonalCenterFragment.onTabLongClick(view);
            case 5:
                return UserFragment.onTabLongClick(view);
            case 6:
                return SiteMessages2Fragment.onTabLongClick(view);
            default:
                return InteractionTabFragment.onTabLongClick(view);
        }
    }
}
