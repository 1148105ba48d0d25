/*
 * Wraps a Fragment as a no-argument function that returns that same fragment on every call.
 */
package com.quanoto.idnice.module.asset.works.generate

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
