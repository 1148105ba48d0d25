/*
 * Adapts two static Work2dDetailFragment handlers, each taking an Integer and a String, into a
 * Kotlin two-argument function. The captured fragment and the final id fix which handler runs.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d;

import kotlin.jvm.functions.Function2;

// 转发两个参数的调用，编号区分两处实现
public final class Work2dDetailDispatcher2 implements Function2 {

    public final int id;
    public final Work2dDetailFragment fragment;

    // 转发两个参数的调用，编号区分两处实现
    public Work2dDetailDispatcher2(Work2dDetailFragment work2dDetailFragment, int i) {
        this.id = i;
        this.fragment = work2dDetailFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only id 0 reaches the share handler; 1 and every other value go to the more-operation
        // handler. The first argument is unboxed, so a null there throws NullPointerException.
        if (id != 0) {
            Work2dDetailFragment work2dDetailFragment = fragment;
            return Work2dDetailFragment.onMoreOperationSelected(work2dDetailFragment, ((Integer) obj).intValue(), (String) obj2);
        }
        Work2dDetailFragment work2dDetailFragment2 = fragment;
        return Work2dDetailFragment.onShareOperationSelected(work2dDetailFragment2, ((Integer) obj).intValue(), (String) obj2);
    }
}
