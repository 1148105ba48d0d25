/*
 * Turns a producer of Any? into one of ViewModelStoreOwner by casting, so a null or non-owner
 * result throws when invoke runs.
 */
package com.quanoto.idnice.module.asset.works.generate

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any?): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
