/*
 * Waits, clears etDesc and calls updateIntentMathUi(false), then waits again before passing
 * productDesc to TypeWriterUtils to write into etDesc, keeping tvPretty and tvGenerate2d disabled
 * until the completion callback runs.
 */
package com.quanoto.idnice.module.asset.works.generate

import com.quanoto.idnice.infra.common.utils.TypeWriterUtils
import kotlinx.coroutines.delay

internal suspend fun WorkGenerate2Fragment.typeWriterProductDescAfterDelay(productDesc: String?) {
    delay(1000)
    val generateBinding = binding
    generateBinding.etDesc.setText("")
    updateIntentMathUi(false)
    delay(1000)
    // A null or empty description stops here with the field already cleared, and the buttons keep
    // whatever state they had.
    if (productDesc.isNullOrEmpty()) return
    generateBinding.tvPretty.isEnabled = false
    generateBinding.tvGenerate2d.isEnabled = false
    TypeWriterUtils.typeWriterTextSimple(viewLifecycleOwner, generateBinding.etDesc, productDesc, 100) {
        generateBinding.tvPretty.isEnabled = true
        // Puts the cursor after the last character of the written text.
        generateBinding.etDesc.setSelection(productDesc.length)
        generateBinding.tvGenerate2d.isEnabled = true
    }
}
