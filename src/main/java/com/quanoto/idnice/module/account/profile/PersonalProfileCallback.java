/*
 * Wraps PersonalProfileFragment's static handlers as one Kotlin Function1 type, passing the stored
 * fragment and the invoke argument cast to the parameter type of the handler the index selects.
 */
package com.quanoto.idnice.module.account.profile;

import android.view.View;

import com.quanoto.idnice.deps.service.model.response.UserInfo;

import kotlin.jvm.functions.Function1;

// Forwards to one of PersonalProfileFragment's callbacks, chosen by index.
public final class PersonalProfileCallback implements Function1 {

    /**
     * 0 expects a UserInfo, 1 a Boolean, and 2 and 3 a View; any other value goes to the Long
     * handler, and an argument of the wrong type throws ClassCastException.
     */
    public final int index;
    public final PersonalProfileFragment fragment;

    public PersonalProfileCallback(PersonalProfileFragment personalProfileFragment, int i) {
        this.index = i;
        this.fragment = personalProfileFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return PersonalProfileFragment.onUserInfoChanged(this.fragment, (UserInfo) obj);
            case 1:
                return PersonalProfileFragment.onBooleanChanged(this.fragment, (Boolean) obj);
            case 2:
                return PersonalProfileFragment.onFirstViewClick(this.fragment, (View) obj);
            case 3:
                return PersonalProfileFragment.onSecondViewClick(this.fragment, (View) obj);
            default:
                return PersonalProfileFragment.onLongValueChanged(this.fragment, (Long) obj);
        }
    }
}
