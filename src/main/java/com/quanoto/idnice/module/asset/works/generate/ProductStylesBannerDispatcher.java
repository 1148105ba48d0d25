/*
 * Adapts banner image selection for both style adapters into a Kotlin two-argument function,
 * forwarding a selected index and a String. The captured material, item binding, image list,
 * adapter and position are the same for both adapters. The id decides which adapter class the
 * stored banner adapter is cast to, and therefore whose onBannerImageSelected receives the call.
 */
package com.quanoto.idnice.module.asset.works.generate;

import com.quanoto.idnice.databinding.ItemProductStyleBinding;
import com.quanoto.idnice.deps.service.model.response.WorkMaterial;
import com.zhpan.bannerview.BaseBannerAdapter;

import java.util.List;

import kotlin.jvm.functions.Function2;

// banner 回调的双参数转发，根据编号找到生成与二代对应的选择处理
public final class ProductStylesBannerDispatcher implements Function2 {

    public final int id;
    public final WorkMaterial material;
    public final ItemProductStyleBinding binding;
    public final List images;
    /**
     * Stored under the common BaseBannerAdapter type; its concrete class must match the id, and a
     * mismatch surfaces as ClassCastException only when invoke runs.
     */
    public final BaseBannerAdapter adapter;
    /**
     * The constructor takes position before id, so the last two int parameters are easy to swap by
     * mistake.
     */
    public final int position;

    // banner 回调的双参数转发，根据编号找到生成与二代对应的选择处理
    public ProductStylesBannerDispatcher(WorkMaterial workMaterial, ItemProductStyleBinding itemProductStyleBinding, List list, BaseBannerAdapter baseBannerAdapter, int i, int i2) {
        this.id = i2;
        this.material = workMaterial;
        this.binding = itemProductStyleBinding;
        this.images = list;
        this.adapter = baseBannerAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A nonzero id treats the adapter as ProductStylesAdapter2; id 0 treats it as
        // ProductStylesAdapter.
        if (id != 0) {
            WorkMaterial material = this.material;
            ItemProductStyleBinding binding = this.binding;
            List images = this.images;
            ProductStylesAdapter2 adapter = (ProductStylesAdapter2) this.adapter;
            int position = this.position;
            // The first argument is unboxed with intValue(), so a null index throws
            // NullPointerException before the handler is called.
            return ProductStylesAdapter2.onBannerImageSelected(material, binding, images, adapter, position, ((Integer) obj).intValue(), (String) obj2);
        }
        WorkMaterial material2 = this.material;
        ItemProductStyleBinding binding2 = this.binding;
        List images2 = this.images;
        ProductStylesAdapter adapter2 = (ProductStylesAdapter) this.adapter;
        int position2 = this.position;
        return ProductStylesAdapter.onBannerImageSelected(material2, binding2, images2, adapter2, position2, ((Integer) obj).intValue(), (String) obj2);
    }
}
