/*
 * Forwards every call to the wrapped lambda and returns its ViewModelStoreOwner unchanged,
 * adapting a Kotlin function type to Function0.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewModelsOwnerProducer(val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return ownerProducer.invoke()
        }
    }
