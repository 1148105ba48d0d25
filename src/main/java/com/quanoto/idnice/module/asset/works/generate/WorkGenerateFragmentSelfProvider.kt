/*
 * Wraps one fragment as a no-argument function that always returns that same fragment.
 */
package com.quanoto.idnice.module.asset.works.generate

import androidx.fragment.app.Fragment

class WorkGenerateFragmentSelfProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
