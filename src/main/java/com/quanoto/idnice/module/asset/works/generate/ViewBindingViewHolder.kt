/*
 * Holds an inflated product-style item binding for the banner view, typed to WorkStyle data, and
 * adds no binding logic of its own.
 */
package com.quanoto.idnice.module.asset.works.generate

import com.quanoto.idnice.databinding.ItemProductStyleBinding
import com.quanoto.idnice.deps.service.model.response.WorkStyle
import com.zhpan.bannerview.BaseViewHolder

class ViewBindingViewHolder(var viewBinding: ItemProductStyleBinding) : BaseViewHolder<WorkStyle>(viewBinding.root) {


}
