/*
 * InputFilter whose filter() forwards all six arguments to one of three InputFilterUtils methods
 * chosen by the selector, passing the stored source as a filter chain, a character set or a
 * pattern string.
 */
package com.quanoto.idnice.infra.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Set;

/**
 * 按 selector 分派到 InputFilterUtils 的输入过滤器
 */
public final class InputFilterAdapter implements InputFilter {
    public final Object source;
    public final int selector;

    public InputFilterAdapter(Object source, int selector) {

        this.selector = selector;
        this.source = source;
    }

    @Override
    public final CharSequence filter(CharSequence s, int i, int j, Spanned sp, int n, int m) {

        switch (this.selector) {

            case 0:
                final InputFilter[] filters0 = (InputFilter[]) this.source;
                return InputFilterUtils.filterWithChain(filters0, s, i, j, sp, n, m);
            case 1:
                final Set set1 = (Set) this.source;
                return InputFilterUtils.filterByCharSet(set1, s, i, j, sp, n, m);
            case 2:
            // Selector 2 and every unrecognised value land here, so the source must then be a
            // String; a mismatch surfaces as ClassCastException on the first filter call.
            default:
                final String pattern2 = (String) this.source;
                return InputFilterUtils.filterByPattern(pattern2, s, i, j, sp, n, m);
        }
    }
}
