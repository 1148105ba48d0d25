/*
 * Holds the options for one picker request: single or multiple selection, the file type filter,
 * the title, whether the system picker is shown, and a maximum selection count. The nested Builder
 * keeps mutable copies of the same fields with the same defaults. Each setter returns the builder
 * for chaining, and build copies the current values into a new immutable config.
 */
package com.quanoto.idnice.infra.common.helper.filepicker

data class FilePickerConfig(
    val selectionMode: SelectionMode = SelectionMode.SINGLE,
    val fileTypeConfig: FileTypeConfig = FileTypeConfig.AllFiles,
    val pickerTitle: String = "选择文件",
    val showSystemPicker: Boolean = true,
    val maxSelectionCount: Int = Int.Companion.MAX_VALUE
) {
    enum class SelectionMode {
        SINGLE,    // 单选
        MULTIPLE   // 多选
    }

    // 建造者模式，方便配置
    class Builder {
        /**
         * These defaults repeat the constructor's defaults, so Builder().build() equals
         * FilePickerConfig(). Change both places together.
         */
        private var selectionMode: SelectionMode = SelectionMode.SINGLE
        private var fileTypeConfig: FileTypeConfig = FileTypeConfig.AllFiles
        private var pickerTitle: String = "选择文件"
        private var showSystemPicker: Boolean = true
        private var maxSelectionCount: Int = Int.Companion.MAX_VALUE

        /**
         * apply returns this builder, which lets the setters be chained inside a DSL block.
         */
        fun setSelectionMode(mode: SelectionMode) = apply { selectionMode = mode }
        fun setFileTypeConfig(config: FileTypeConfig) = apply { fileTypeConfig = config }
        fun setPickerTitle(title: String) = apply { pickerTitle = title }
        fun setShowSystemPicker(show: Boolean) = apply { showSystemPicker = show }
        fun setMaxSelectionCount(max: Int) = apply { maxSelectionCount = max }

        fun build() = FilePickerConfig(
            selectionMode = selectionMode,
            fileTypeConfig = fileTypeConfig,
            pickerTitle = pickerTitle,
            showSystemPicker = showSystemPicker,
            maxSelectionCount = maxSelectionCount
        )
    }
}
