/*
 * Extension functions that open a file picker from an Activity or a Fragment. Each call runs the
 * caller's block on a fresh FilePickerConfig.Builder, builds the config, and passes it with the
 * callbacks to a new ModernFilePicker instance. The preset functions on Activity only supply a
 * fixed block that sets the selection mode, a MIME type filter and a title. They then delegate to
 * filePicker, so results and errors reach the same callbacks.
 */
package com.quanoto.idnice.infra.common.helper.filepicker

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

/**
 * block runs before build, so anything it sets overrides the builder defaults.
 */
fun Activity.filePicker(
    block: FilePickerConfig.Builder.() -> Unit = {},
    onFileSelected: (List<FileInfo>) -> Unit,
    onError: ((Exception) -> Unit)? = null
) {
    val config = FilePickerConfig.Builder().apply(block).build()
    // The receiver must be a ComponentActivity, or this cast throws ClassCastException before any
    // picker is created.
    ModernFilePicker(this as ComponentActivity).pickFiles(config, onFileSelected, onError)
}

fun Fragment.filePicker(
    block: FilePickerConfig.Builder.() -> Unit = {},
    onFileSelected: (List<FileInfo>) -> Unit,
    onError: ((Exception) -> Unit)? = null
) {
    val config = FilePickerConfig.Builder().apply(block).build()
    val activity = requireActivity()
    // requireActivity throws if the fragment is not attached, so call this only while the fragment
    // is attached. The picker receives both the host activity and the fragment.
    ModernFilePicker(activity, this).pickFiles(config, onFileSelected, onError)
}

fun Activity.pickPdfFile(
    onFileSelected: (List<FileInfo>) -> Unit,
    onError: ((Exception) -> Unit)? = null
) {
    filePicker(
        onFileSelected = onFileSelected,
        onError = onError,
        block = {
            setSelectionMode(FilePickerConfig.SelectionMode.SINGLE)
                .setFileTypeConfig(FileTypeConfig.CustomMimeTypes(arrayOf("application/pdf")))
                .setPickerTitle("选择PDF文件")
        }
    )
}

fun Activity.pickSingleImage(
    onFileSelected: (List<FileInfo>) -> Unit,
    onError: ((Exception) -> Unit)? = null
) {
    filePicker(
        onFileSelected = onFileSelected,
        onError = onError,
        block = {
            setSelectionMode(FilePickerConfig.SelectionMode.SINGLE)
                .setFileTypeConfig(FileTypeConfig.CustomMimeTypes(FileTypes.IMAGES))
                .setPickerTitle("选择图片")
        }
    )
}

/**
 * maxSelectionCount is passed through to the config, and its default is the same Int.MAX_VALUE the
 * builder uses.
 */
fun Activity.pickMultipleImages(
    maxSelectionCount: Int = Int.Companion.MAX_VALUE,
    onFileSelected: (List<FileInfo>) -> Unit,
    onError: ((Exception) -> Unit)? = null
) {
    filePicker(
        block = {
            setSelectionMode(FilePickerConfig.SelectionMode.MULTIPLE)
                .setFileTypeConfig(FileTypeConfig.CustomMimeTypes(FileTypes.IMAGES))
                .setPickerTitle("选择图片")
                .setMaxSelectionCount(maxSelectionCount)
        },
        onFileSelected = onFileSelected,
        onError = onError
    )
}

/**
 * Like the other presets, this one fixes SINGLE mode and passes the filter from
 * FileTypes.MODELS_3D. The callers cannot change the title or the mode.
 */
fun Activity.pick3DModel(
    onFileSelected: (List<FileInfo>) -> Unit,
    onError: ((Exception) -> Unit)? = null
) {
    filePicker(
        onFileSelected = onFileSelected,
        onError = onError,
        block = {
            setSelectionMode(FilePickerConfig.SelectionMode.SINGLE)
                .setFileTypeConfig(FileTypeConfig.CustomMimeTypes(FileTypes.MODELS_3D))
                .setPickerTitle("选择3D模型")
        }
    )
}
