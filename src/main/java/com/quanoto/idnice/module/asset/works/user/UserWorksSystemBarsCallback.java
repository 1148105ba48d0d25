/*
 * Reacts to SystemBarsInfo updates for five list screens that share the FragmentRefreshListBinding
 * layout. It forwards the binding and the bar info to the static handler of the screen picked by
 * the tag. Because the binding type is shared, one class can serve UserWorksFragment,
 * OpenWorksFragment, HomeTemplateFragment, UserOpenWorksFragment and RecognizeWorksFragment.
 */
package com.quanoto.idnice.module.asset.works.user;

import com.quanoto.idnice.databinding.FragmentRefreshListBinding;
import com.quanoto.idnice.infra.common.kts.SystemBarsInfo;
import com.quanoto.idnice.module.inspiration.open.OpenWorksFragment;
import com.quanoto.idnice.module.inspiration.template.list.HomeTemplateFragment;
import com.quanoto.idnice.module.user.open.UserOpenWorksFragment;
import com.quanoto.idnice.module.user.recognize.RecognizeWorksFragment;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class UserWorksSystemBarsCallback implements Function1 {
    /**
     * 0 selects the user works screen, 1 open works, 2 home templates and 3 user open works; any
     * other value goes to RecognizeWorksFragment.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ FragmentRefreshListBinding binding;

    public /* synthetic */ UserWorksSystemBarsCallback(FragmentRefreshListBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        switch (kind) {
            // Every case casts the argument to SystemBarsInfo before the call, so anything else
            // fails with ClassCastException whatever tag is set.
            case 0: return UserWorksFragment.applyBottomSpacing(this.binding, (SystemBarsInfo)obj);
            case 1: return OpenWorksFragment.applySystemBarsInset(this.binding, (SystemBarsInfo)obj);
            case 2: return HomeTemplateFragment.addBottomSpacing(this.binding, (SystemBarsInfo)obj);
            case 3: return UserOpenWorksFragment.onSystemBarsChanged(this.binding, (SystemBarsInfo)obj);
            default: return RecognizeWorksFragment.onSystemBarsChanged(this.binding, (SystemBarsInfo)obj);
        }
    }
}
