/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner; a non-owner result throws
 * ClassCastException when invoked.
 */
package com.quanoto.idnice.module.asset.works.generate

import androidx.lifecycle.ViewModelStoreOwner

class WorkGenerateFragmentOwnerProvider(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
