/*
 * Supplies CreationExtras for a ViewModel lookup: the given producer wins, else the owner's
 * default extras when it offers them, else CreationExtras.Empty; the lazy owner is resolved only
 * without a producer.
 */
package com.quanoto.idnice.module.asset.works.generate

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class WorkGenerateFragmentExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: ((owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty)
    }
}
