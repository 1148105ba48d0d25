/*
 * Adapts a plain function into a LiveData Observer that forwards each emitted value unchanged.
 */
package com.quanoto.idnice.module.asset.works.generate

import androidx.lifecycle.Observer

internal class WorkGenerateFragmentObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }
}
