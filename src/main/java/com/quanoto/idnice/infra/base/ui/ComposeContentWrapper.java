/*
 * Adapts a composable content lambda and its flags to Function2. Mode 0 forwards the Composer and
 * int to KLBaseComposeFragmentKt.recomposeContent, and any other value forwards them to
 * KLThemeKt.recomposeTheme.
 */
package com.quanoto.idnice.infra.base.ui;

import androidx.compose.runtime.Composer;

import com.quanoto.idnice.infra.base.ui.compose.theme.KLThemeKt;

import kotlin.jvm.functions.Function2;

public final class ComposeContentWrapper implements Function2 {

    // Selects which composable the call is forwarded to.
    public final int mode;

    public final Function2 content;

    public final int flags;

    /**
     * The first int becomes flags and the second becomes mode, unlike the field order. Swapping
     * the two arguments changes which function runs.
     */
    public ComposeContentWrapper(int i, int i2, Function2 content) {
        this.mode = i2;
        this.content = content;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            default: {
                final Composer composer = (Composer)p0;
                final int intValue = (int)p1;
                return KLThemeKt.recomposeTheme((Function2)this.content, this.flags, composer, intValue);
            }
            case 0: {
                final Composer composer2 = (Composer)p0;
                final int intValue2 = (int)p1;
                return KLBaseComposeFragmentKt.recomposeContent((Function2)this.content, this.flags, composer2, intValue2);
            }
        }
    }
}
