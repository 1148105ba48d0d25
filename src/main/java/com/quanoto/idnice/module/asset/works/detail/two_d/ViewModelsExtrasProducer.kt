/*
 * Supplies CreationExtras for a lazily created view model: the caller's producer wins when it
 * returns non-null, otherwise the owner's default extras, or Empty when the owner has no default
 * factory.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class ViewModelsExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val extrasProducer = extrasProducer?.invoke()
            return if (extrasProducer != null) {
                extrasProducer
            } else {
                // Reading ownerDelegate.value resolves the owner on first use.
                val storeOwner = ownerDelegate.value
                if (storeOwner is HasDefaultViewModelProviderFactory)
                    storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            }
        }
    }
