/*
 * Packs three three-argument callbacks into one Kotlin Function3 class. Index 0 forwards a picked
 * province, city and county to PersonalProfileFragment. Index 1 hands only its first argument,
 * cast to Throwable, to a wrapped Function1, and any other index calls e on the semaphore target;
 * both ignore the remaining arguments and return Unit.
 */
package com.quanoto.idnice.module.account.profile;

import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.City;
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.County;
import com.quanoto.idnice.infra.base.ui.components.wheelpicker.entity.Province;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

// Three-argument callback whose behaviour is chosen by index.
public final class PersonalProfileFunction3 implements Function3 {

    /**
     * Determines both the branch and the type target must have: a PersonalProfileFragment for 0, a
     * Function1 for 1 and a SemaphoreAndMutexImpl otherwise.
     */
    public final int index;
    public final Object target;

    public PersonalProfileFunction3(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.index) {
            case 0:
                return PersonalProfileFragment.onAddressPicked((PersonalProfileFragment) this.target, (Province) obj, (City) obj2, (County) obj3);
            case 1:
                // Passes the cancellation cause on to the wrapped handler
                ((Function1) this.target).invoke((Throwable) obj);
                return Unit.INSTANCE;
            default:
                // Releases the permit on cancellation
                ((SemaphoreAndMutexImpl) this.target).e();
                return Unit.INSTANCE;
        }
    }
}
