package com.quanoto.idnice.infra.common.helper.filepicker

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.quanoto.idnice.infra.log.KLLog

/**
 * A modern file picker implementation using ActivityResultContracts
 * Supports both Activity and Fragment contexts, single and multiple file selection,
 * and modern Android storage APIs
 *
 * @property activity The ComponentActivity to use
 * @property fragment Optional Fragment to use for ActivityResultLauncher
 */
class ModernFilePicker(
    private val activity: ComponentActivity,
    private val fragment: Fragment? = null
) {
    /**
     * These fields are kept because results arrive later through the launchers. A second pickFiles
     * call before a result replaces them. The launchers below are property initializers because
     * registerForActivityResult must run before the owner is STARTED. A picker made later, as the
     * filePicker helpers make it on a click, registers them with the activity's registry instead.
     */
    private var currentConfig: FilePickerConfig? = null
    private var onFileSelected: ((List<FileInfo>) -> Unit)? = null
    private var onError: ((Exception) -> Unit)? = null
    private val late = (fragment ?: activity).lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    //region Callback implementation
    // Register for single file result
    private val singleFilePicker = createSingleFileLauncher()
    
    // Register for multiple files result
    private val multipleFilePicker = createMultipleFileLauncher()
    //endregion

    //region SingleFileSelection
    private fun handleSingleFileResult(uri: Uri?) {
        if (uri != null) {
            // The fragment's context is used when one is given; requireContext throws if the
            // fragment is not attached.
            val context = fragment?.requireContext() ?: activity
            FileInfo.fromUri(context, uri)?.let { fileInfo ->
                onFileSelected?.invoke(listOf(fileInfo))
                // Returning here skips the empty-list callback below. A URI that FileInfo cannot
                // resolve falls through to it.
                return
            }
        }
        // Cancelling and unreadable files both report an empty list, not onError.
        onFileSelected?.invoke(emptyList())
    }
    //endregion

    //region MultipleFileSelection
    private fun handleMultipleFilesResult(uris: List<Uri>) {
        if (uris.isEmpty()) {
            onFileSelected?.invoke(emptyList())
            return
        }

        val context = fragment?.requireContext() ?: activity

        // Make sure we only process the configured number of files
        val limitedUris = currentConfig?.let {
            // The picker UI does not enforce the limit, so the extra URIs are trimmed here. A
            // maxSelectionCount of 0 or less means no limit. For example, a limit of 3 with 5
            // picked keeps the first 3.
            if (it.maxSelectionCount > 0 && uris.size > it.maxSelectionCount) {
                uris.take(it.maxSelectionCount)
            } else {
                uris
            }
        } ?: uris

        // URIs that FileInfo cannot resolve are dropped, so the list can be shorter than the
        // selection.
        val fileInfoList = limitedUris.mapNotNull { uri ->
            FileInfo.fromUri(context, uri)
        }
        onFileSelected?.invoke(fileInfoList)
    }

    /**
     * Extract URIs from intent (handles both single and multiple selection)
     */
    internal fun getUrisFromIntent(intent: Intent): List<Uri> {
        // When clipData is present, intent.data is ignored. Clip items without a URI are skipped.
        val uris = mutableListOf<Uri>()
        
        // Handle multiple file selection
        intent.clipData?.let { clipData ->
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i).uri?.let { uri ->
                    uris.add(uri)
                }
            }
        } ?: run {
            // Handle single file selection
            intent.data?.let { uri ->
                uris.add(uri)
            }
        }
        
        return uris
    }
    //endregion

    /**
     * Handle errors: notify the error callback and log them
     */
    private fun handleError(e: Exception) {
        onError?.invoke(e)
        KLLog.e("ModernFilePicker:------------File picker error", e)
    }

    /**
     * Public API to pick files with the given configuration
     * @param config Configuration for file selection
     * @param onFileSelected Callback when files are selected
     * @param onError Callback for error handling
     */
    fun pickFiles(
        config: FilePickerConfig = FilePickerConfig(),
        onFileSelected: (List<FileInfo>) -> Unit,
        onError: ((Exception) -> Unit)? = null
    ) {
        this.currentConfig = config
        this.onFileSelected = onFileSelected
        this.onError = onError
        
        // Only failures while launching are caught here, such as no app handling the intent.
        // Result handling runs later, outside this try.
        try {
            when (config.selectionMode) {
                FilePickerConfig.SelectionMode.SINGLE -> {
                    launchSingleFilePicker(config)
                }
                FilePickerConfig.SelectionMode.MULTIPLE -> {
                    launchMultipleFilePicker(config)
                }
            }
        } catch (e: Exception) {
            handleError(e)
        }
    }
    
    /**
     * Launch single file picker with configuration
     * @param config File picker configuration
     */
    private fun launchSingleFilePicker(config: FilePickerConfig) {
        // Use GetContent for single file selection
        val mimeType = when (val fileType = config.fileTypeConfig) {
            is FileTypeConfig.AllFiles -> "*/*"
            is FileTypeConfig.CustomMimeTypes -> fileType.mimeTypes
                .let { if (it.size == 1) it[0] else "*/*" }
        }
        
        singleFilePicker.launch(mimeType)
    }
    
    private fun launchMultipleFilePicker(config: FilePickerConfig) {
        val mimeTypes = when (val fileType = config.fileTypeConfig) {
            is FileTypeConfig.AllFiles -> arrayOf("*/*")
            is FileTypeConfig.CustomMimeTypes -> fileType.mimeTypes
        }
        
        // OpenMultipleDocuments receives the whole array as the allowed types.
        multipleFilePicker.launch(mimeTypes)
    }

    //region RegisterLaunchers
    /**
     * Register for multiple file selection
     */
    fun createMultipleFileLauncher(): ActivityResultLauncher<Array<String>> {
        // Use OpenMultipleDocuments which returns List<Uri> directly
        if (late) return activity.activityResultRegistry.register("$this#multiple",
            ActivityResultContracts.OpenMultipleDocuments()) { uris -> handleMultipleFilesResult(uris) }
        return fragment?.registerForActivityResult(
            ActivityResultContracts.OpenMultipleDocuments()
        ) { uris -> handleMultipleFilesResult(uris) } ?: activity.registerForActivityResult(
            ActivityResultContracts.OpenMultipleDocuments()
        ) { uris -> handleMultipleFilesResult(uris) }
    }
    
    /**
     * Register for single file selection
     */
    fun createSingleFileLauncher(): ActivityResultLauncher<String> {
        // Registering on the fragment ties the launcher to the fragment's lifecycle; the activity
        // is the fallback.
        if (late) return activity.activityResultRegistry.register("$this#single",
            ActivityResultContracts.GetContent()) { uri -> handleSingleFileResult(uri) }
        return fragment?.registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri -> handleSingleFileResult(uri) } ?: activity.registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri -> handleSingleFileResult(uri) }
    }
    //endregion
}
