/*
 * Lets several unrelated screens share one Kotlin Function1 type for result callbacks. Each
 * instance holds a target object, an int captured at creation and an index that picks the static
 * handler; that handler receives the target, the int and the invoke argument.
 */
package com.quanoto.idnice.module.account.login;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quanoto.idnice.module.asset.patent.PatentListFragment;
import com.quanoto.idnice.module.asset.patent.apply.PatentApplyFragment;
import com.quanoto.idnice.module.asset.patent.order.detail.PatentOrderDetailFragment;
import com.quanoto.idnice.module.asset.patent.order.list.ParentOrderListFragment;
import com.quanoto.idnice.module.user.auth.RealNameAuthFragment;
import com.quanoto.idnice.module.user.points.ConfigPointsAdapter;

import kotlin.jvm.functions.Function1;

// Forwards to a callback of the target, chosen by index, passing along the stored int value.
public final class LoginBooleanCallback implements Function1 {

    public final int index;
    /**
     * Typed as Object because its real type depends on the index: a fragment for most cases, a
     * FragmentActivity for 3 and a ConfigPointsAdapter for the default. A mismatch throws
     * ClassCastException in invoke.
     */
    public final Object target;
    public final int value;

    /**
     * The int comes before the index in the parameter list. For example, new
     * LoginBooleanCallback(fragment, 5, 0) stores value 5 and index 0, and it calls
     * DefaultLoginFragment.onResult with 5.
     */
    public LoginBooleanCallback(Object obj, int i, int i2) {
        this.index = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return DefaultLoginFragment.onResult((DefaultLoginFragment) this.target, this.value, (Boolean) obj);
            case 1:
                return PatentListFragment.onResult((PatentListFragment) this.target, this.value, (Boolean) obj);
            case 2:
                return PatentApplyFragment.onResult((PatentApplyFragment) this.target, this.value, (Boolean) obj);
            case 3:
                return PatentApplyFragment.onActivityRequestResult((FragmentActivity) this.target, this.value, (Boolean) obj);
            case 4:
                return PatentOrderDetailFragment.onResult((PatentOrderDetailFragment) this.target, this.value, (Boolean) obj);
            case 5:
                return ParentOrderListFragment.onResult((ParentOrderListFragment) this.target, this.value, (Boolean) obj);
            case 6:
                return RealNameAuthFragment.onResult((RealNameAuthFragment) this.target, this.value, (Boolean) obj);
            default:
                return ConfigPointsAdapter.onItemClick((ConfigPointsAdapter) this.target, this.value, (View) obj);
        }
    }
}
