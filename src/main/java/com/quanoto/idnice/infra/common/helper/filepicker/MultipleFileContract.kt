/*
 * Turns a MIME type array into a get-content intent that allows choosing several openable files.
 * It turns the returned intent into URIs through ModernFilePicker.getUrisFromIntent, which reads
 * clip data first and falls back to the single data URI.
 */
package com.quanoto.idnice.infra.common.helper.filepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Contract for multiple file selection
 */
class MultipleFileContract(
    private val picker: ModernFilePicker
) : ActivityResultContract<Array<String>, List<Uri>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*" // Allow any type and filter with MIME types
            putExtra(Intent.EXTRA_MIME_TYPES, input)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            addCategory(Intent.CATEGORY_OPENABLE)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {  
        // A cancelled pick or a missing intent gives an empty list, not an error.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyList()
        }

        return picker.getUrisFromIntent(intent)
    }
}
