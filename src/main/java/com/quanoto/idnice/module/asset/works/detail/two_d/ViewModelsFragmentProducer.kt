/*
 * Returns the same wrapped fragment on every call, as a producer for view model lookups.
 */
package com.quanoto.idnice.module.asset.works.detail.two_d

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class ViewModelsFragmentProducer(val viewModelsFragment: Fragment) : Function0<Fragment> {
        override fun invoke(): Fragment {
            return viewModelsFragment
        }
    }
