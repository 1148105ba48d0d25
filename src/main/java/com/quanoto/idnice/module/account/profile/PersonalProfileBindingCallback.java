/*
 * Wraps PersonalProfileFragment's three view-click handlers as one Kotlin Function1 type, carrying
 * the fragment and its view binding into each call along with the clicked View.
 */
package com.quanoto.idnice.module.account.profile;

import android.view.View;

import com.quanoto.idnice.databinding.FragmentPersonalProfileBinding;

import kotlin.jvm.functions.Function1;

// Forwards to one of PersonalProfileFragment's binding callbacks, chosen by index.
public final class PersonalProfileBindingCallback implements Function1 {

    public final int index;
    public final PersonalProfileFragment fragment;
    public final FragmentPersonalProfileBinding binding;

    /**
     * The fragment comes before the binding here, and the handlers take them in that order. Index
     * 0 and 1 select the first two handlers, and any other value selects the third.
     */
    public PersonalProfileBindingCallback(PersonalProfileFragment personalProfileFragment, FragmentPersonalProfileBinding fragmentPersonalProfileBinding, int i) {
        this.index = i;
        this.fragment = personalProfileFragment;
        this.binding = fragmentPersonalProfileBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return PersonalProfileFragment.onFirstBindingViewClick(this.fragment, this.binding, (View) obj);
            case 1:
                return PersonalProfileFragment.onSecondBindingViewClick(this.fragment, this.binding, (View) obj);
            default:
                return PersonalProfileFragment.onThirdBindingViewClick(this.fragment, this.binding, (View) obj);
        }
    }
}
