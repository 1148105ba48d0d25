/*
 * Supplies CreationExtras to a ViewModel lookup, trying the producer first, then the owner's
 * defaults, then CreationExtras.Empty.
 */
package com.quanoto.idnice.module.asset.works.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * viewModels 委托使用：优先取 extrasProducer 的 CreationExtras，
 * 否则取 owner 的默认值，都没有时返回 CreationExtras.Empty
 */
class ViewModelsExtrasLambda(private val `$extrasProducer`: Function0<CreationExtras?>?, private
    val `$ownerDelegate`: Lazy<ViewModelStoreOwner>): Function0<CreationExtras> {
  override fun invoke(): CreationExtras   {
    var result: CreationExtras? = `$extrasProducer`?.invoke() 
    // The owner lazy is read only when the producer is absent or yields null. An owner without
    // default-factory support falls to Empty, so the final !! cannot fail.
    if (result == null) {
      result = (`$ownerDelegate`.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras 
               ?: CreationExtras.Empty
    }
    return result!!
  }
}
