/*
 * Returns the owner's ViewModelStore, resolving the owner lazy on first call, so the owner is
 * produced only when a store is needed.
 */
package com.quanoto.idnice.module.asset.works.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModels 委托使用：返回 owner 的 ViewModelStore
 */
class ViewModelsStoreLambda(
  private val `$ownerDelegate`: Lazy<ViewModelStoreOwner>
): Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore  = `$ownerDelegate`.value.viewModelStore
}
