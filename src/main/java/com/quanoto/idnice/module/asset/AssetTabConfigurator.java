/*
 * Routes each tab-configuration request from KLTabLayoutMediator to one of seven static
 * configureTab methods, chosen by the kind code fixed at construction. Whichever fragment handles
 * the request receives the same tab-title list, along with the tab and its position. One class can
 * therefore act as the configuration strategy for several tab screens.
 */
package com.quanoto.idnice.module.asset;

import com.google.android.material.tabs.TabLayout;
import com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator;
import com.quanoto.idnice.module.asset.works.WorksTabFragment;
import com.quanoto.idnice.module.inspiration.InspirationTabFragment;
import com.quanoto.idnice.module.user.PersonalCenterFragment;
import com.quanoto.idnice.module.user.UserFragment;
import com.quanoto.idnice.module.user.msg.SiteMessages2Fragment;
import com.quanoto.idnice.module.user.msg.interaction.InteractionTabFragment;

import java.util.ArrayList;

public final class AssetTabConfigurator implements KLTabLayoutMediator.TabConfigurationStrategy {
    // Selects which fragment's tab configuration is invoked.
    public final int kind;
    /**
     * Passed unchanged to the chosen configureTab on every call; this class never reads or changes
     * it, so the handler alone decides how position i relates to the list.
     */
    public final ArrayList tabTitles;

    /**
     * The list comes first and the kind second, the reverse of the field order above.
     */
    public AssetTabConfigurator(ArrayList arrayList, int i) {
        this.kind = i;
        this.tabTitles = arrayList;
    }

    @Override // com.quanoto.idnice.infra.base.ui.components.KLTabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // Kinds 0 to 5 each map to a fixed fragment. Any other value, including negatives or 6 and
        // above, falls through to InteractionTabFragment rather than being rejected.
        switch (this.kind) {
            case 0:
                AssetsTabFragment.configureTab(this.tabTitles, tab, i);
                return;
            case 1:
                WorksTabFragment.configureTab(this.tabTitles, tab, i);
                return;
            case 2:
                InspirationTabFragment.configureTab(this.tabTitles, tab, i);
                return;
            case 3:
                PersonalCenterFragment.configureTab(this.tabTitles, tab, i);
                return;
            case 4:
                UserFragment.configureTab(this.tabTitles, tab, i);
                return;
            case 5:
                SiteMessages2Fragment.configureTab(this.tabTitles, tab, i);
                return;
            default:
                InteractionTabFragment.configureTab(this.tabTitles, tab, i);
                return;
        }
    }
}
