/*
 * Adapts five MessageSettingsFragment callbacks to Kotlin's Function1: three take a Boolean and
 * two take a clicked View. The selector from the constructor chooses the callback, and invoke
 * returns its result.
 */
package com.quanoto.idnice.module.user.msg.set;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Forwards the argument to the fragment callback picked by selector.
public final class MessageSettingsDispatcher implements Function1 {
    /**
     * Selectors 0 to 2 expect a Boolean; 3 and any other value expect a View.
     */
    public final int selector;
    public final MessageSettingsFragment fragment;

    public MessageSettingsDispatcher(MessageSettingsFragment messageSettingsFragment, int selector) {
        this.selector = selector;
        this.fragment = messageSettingsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (selector) {
            case 0:
                {
                    // Unboxing to a primitive here means a null argument throws
                    // NullPointerException before the callback is reached.
                    boolean booleanValue = (Boolean) obj;
                    return MessageSettingsFragment.onFirstBooleanChanged(fragment, booleanValue);
                }
            case 1:
                // Unlike selectors 0 and 2, the Boolean is not unboxed here, so whether a null is
                // accepted depends on the callback's parameter type.
                return MessageSettingsFragment.onSecondBooleanChanged(fragment, (Boolean) obj);
            case 2:
                {
                    // Unboxed the same way as selector 0, so null fails here as well.
                    boolean booleanValue = (Boolean) obj;
                    return MessageSettingsFragment.onThirdBooleanChanged(fragment, booleanValue);
                }
            case 3:
                return MessageSettingsFragment.onFirstViewClicked(fragment, (View) obj);
            default:
                // Reached for selector 4 and any value outside 0 to 3.
                return MessageSettingsFragment.onSecondViewClicked(fragment, (View) obj);
        }
    }
}
