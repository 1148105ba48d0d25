/*
 * Returns the ViewModelStore of the lazily resolved owner; the owner is resolved on the first
 * invoke and reused afterwards.
 */
package com.quanoto.idnice.module.asset.works.generate

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
