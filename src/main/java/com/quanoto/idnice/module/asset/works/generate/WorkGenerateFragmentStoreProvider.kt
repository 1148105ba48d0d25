/*
 * Returns the lazily resolved owner's ViewModelStore, forcing the Lazy on first invoke and
 * rereading the store each call.
 */
package com.quanoto.idnice.module.asset.works.generate

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class WorkGenerateFragmentStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
