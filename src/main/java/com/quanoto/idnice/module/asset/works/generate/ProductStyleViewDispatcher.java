/*
 * Mirrors the ProductStylesAdapter2 dispatcher for ProductStylesAdapter. It forwards a View click
 * with the captured style, adapter, position and item binding to onStyleClick or
 * onStyleSelectClick. The overload used at construction fixes which one runs.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.view.View;

import com.quanoto.idnice.databinding.ItemProductStyleBinding;
import com.quanoto.idnice.deps.service.model.response.WorkStyle;

import kotlin.jvm.functions.Function1;

// 复用同一个 Function1 实现的函数转发，用字段存各自需要的参数
public final class ProductStyleViewDispatcher implements Function1 {

    /**
     * Fixed to 0 by the adapter-first constructor and to 1 by the style-first constructor; no
     * caller can pass another value.
     */
    public final int id;
    public final ProductStylesAdapter adapter;
    /**
     * Snapshot of the item position taken at creation, passed unchanged on every click.
     */
    public final int position;
    public final ItemProductStyleBinding binding;
    public final WorkStyle style;

    // 复用同一个 Function1 实现的函数转发，用字段存各自需要的参数
    public ProductStyleViewDispatcher(ProductStylesAdapter productStylesAdapter, int i, ItemProductStyleBinding itemProductStyleBinding, WorkStyle workStyle) {
        this.id = 0;
        this.adapter = productStylesAdapter;
        this.position = i;
        this.binding = itemProductStyleBinding;
        this.style = workStyle;
    }

    // 复用同一个 Function1 实现的函数转发，用字段存各自需要的参数
    public ProductStyleViewDispatcher(WorkStyle workStyle, ProductStylesAdapter productStylesAdapter, int i, ItemProductStyleBinding itemProductStyleBinding) {
        this.id = 1;
        this.style = workStyle;
        this.adapter = productStylesAdapter;
        this.position = i;
        this.binding = itemProductStyleBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        // Id 1 from the style-first constructor reaches onStyleSelectClick. Because only 0 and 1
        // can be set, the check for 0 fully separates the two cases.
        if (this.id != 0) {
            ItemProductStyleBinding binding = this.binding;
            View view = (View) obj;
            // The argument is cast to View, so a non-View input throws ClassCastException before
            // the handler runs.
            return ProductStylesAdapter.onStyleSelectClick(this.style, this.adapter, this.position, binding, view);
        }
        WorkStyle style = this.style;
        View view2 = (View) obj;
        ProductStylesAdapter adapter = this.adapter;
        int position = this.position;
        ItemProductStyleBinding binding2 = this.binding;
        return ProductStylesAdapter.onStyleClick(style, adapter, position, binding2, view2);
    }
}
