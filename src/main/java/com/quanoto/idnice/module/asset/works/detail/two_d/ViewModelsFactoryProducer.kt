/*
 * Picks the ViewModelProvider.Factory for a lazily resolved view model owner, preferring the
 * owner's own default factory and falling back to the fragment's when the owner has none.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class ViewModelsFactoryProducer(
    val viewModelsFragment: Fragment,
    val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            // The owner is resolved only when the factory is requested.
            val storeOwner = ownerDelegate.value
            return if (storeOwner is HasDefaultViewModelProviderFactory)
                storeOwner.defaultViewModelProviderFactory else viewModelsFragment.defaultViewModelProviderFactory
        }
    }
