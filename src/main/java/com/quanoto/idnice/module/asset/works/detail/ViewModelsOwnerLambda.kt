/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner, so a result of another
 * type throws ClassCastException.
 */
package com.quanoto.idnice.module.asset.works.detail

import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModels 委托使用：由 ownerProducer 得到 ViewModelStoreOwner
 */
class ViewModelsOwnerLambda(private val `$ownerProducer`: Function0<*>): Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner   = `$ownerProducer`.invoke() as ViewModelStoreOwner
}
