/*
 * Supplies the ViewModelProvider.Factory for a ViewModel lookup, preferring the owner's default
 * factory and falling back to the fragment's own.
 */
package com.quanoto.idnice.module.asset.works.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModels 委托使用：优先取 owner 的默认 Factory，否则取 Fragment 的默认 Factory
 */
class ViewModelsFactoryLambda(private val `$this$viewModels`: Fragment, private
    val `$ownerDelegate`: Lazy<ViewModelStoreOwner>): Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory   {
    var result: ViewModelProvider.Factory? = 
        (`$ownerDelegate`.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory 
        
    // The line above always resolves the owner lazy. An owner that does not implement
    // HasDefaultViewModelProviderFactory lands here and uses the fragment's factory instead.
    if (result == null) {
      result = `$this$viewModels`.defaultViewModelProviderFactory
    }
    return result!!
  }
}
