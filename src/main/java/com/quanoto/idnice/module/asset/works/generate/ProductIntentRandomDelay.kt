/*
 * Suspends for 360 ms, then calls getProductIntentRandom on the fragment's viewModel.
 */
package com.quanoto.idnice.module.asset.works.generate

import kotlinx.coroutines.delay

internal suspend fun WorkGenerate2Fragment.productIntentRandomAfterDelay() {
    delay(360L)
    viewModel.getProductIntentRandom()
}
