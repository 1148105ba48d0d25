/*
 * Returns the view model store of the lazily resolved owner; the first call triggers the owner
 * lookup, and later calls reuse the cached owner.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d

import androidx.lifecycle.ViewModelStore
import kotlin.Lazy
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewModelsStoreProducer(val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return ownerDelegate.value.viewModelStore
        }
    }
