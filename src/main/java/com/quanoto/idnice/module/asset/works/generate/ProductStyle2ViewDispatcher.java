/*
 * Adapts two ProductStylesAdapter2 item handlers into a Kotlin one-argument function. Each handler
 * takes the style, the adapter, the item position, the item binding and the clicked View. No id
 * parameter is taken; the constructor overload alone sets the id, which fixes whether invoke runs
 * the plain style click or the select click.
 */
package com.quanoto.idnice.module.asset.works.generate;

import android.view.View;

import com.quanoto.idnice.databinding.ItemProductStyleBinding;
import com.quanoto.idnice.deps.service.model.response.WorkStyle;

import kotlin.jvm.functions.Function1;

// 复用同一个 Function1 实现的函数转发，用字段存各自需要的参数
public final class ProductStyle2ViewDispatcher implements Function1 {

    /**
     * Set only by the constructors: 0 from the adapter-first overload, 1 from the style-first
     * overload.
     */
    public final int id;
    public final ProductStylesAdapter2 adapter;
    /**
     * Captured when the dispatcher is created, so it reflects the item's position at that moment,
     * not at click time.
     */
    public final int position;
    public final ItemProductStyleBinding binding;
    public final WorkStyle style;

    /**
     * Adapter-first parameter order produces id 0, which routes to onStyleClick.
     */
    public ProductStyle2ViewDispatcher(ProductStylesAdapter2 productStylesAdapter2, int i, ItemProductStyleBinding itemProductStyleBinding, WorkStyle workStyle) {
        this.id = 0;
        this.adapter = productStylesAdapter2;
        this.position = i;
        this.binding = itemProductStyleBinding;
        this.style = workStyle;
    }

    /**
     * Style-first parameter order produces id 1, which routes to onStyleSelectClick; swapping
     * arguments changes behaviour, not just order.
     */
    public ProductStyle2ViewDispatcher(WorkStyle workStyle, ProductStylesAdapter2 productStylesAdapter2, int i, ItemProductStyleBinding itemProductStyleBinding) {
        this.id = 1;
        this.style = workStyle;
        this.adapter = productStylesAdapter2;
        this.position = i;
        this.binding = itemProductStyleBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches pass the same five values in the same order; only the target method
        // differs.
        if (id != 0) {
            return ProductStylesAdapter2.onStyleSelectClick(this.style, this.adapter, this.position, this.binding, (View) obj);
        }
        WorkStyle style = this.style;
        View view = (View) obj;
        ProductStylesAdapter2 adapter = this.adapter;
        int position = this.position;
        ItemProductStyleBinding binding = this.binding;
        return ProductStylesAdapter2.onStyleClick(style, adapter, position, binding, view);
    }
}
