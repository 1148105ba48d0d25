/*
 * Animates a string into an EditText one character at a time, using coroutines tied to a
 * LifecycleOwner, and can also delete the text again and retype it. typeWriterText cancels any
 * earlier run, clears the field, and may disable editing. It may also start a second coroutine
 * that toggles cursor visibility, and then it launches the typing job. Both jobs live in fields of
 * this singleton object, so only one animation runs at a time across all callers. The typing job's
 * finally block restores the field only while that job is still the current one.
 */
package com.quanoto.idnice.infra.common.utils

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 打字机效果工具类
 * 为 EditText 添加逐字显示效果，并支持光标闪烁、标点延迟等增强功能。
 *
 * 使用示例：
 * TypeWriterUtils.typeWriterText(
 *     lifecycleOwner = this,
 *     editText = binding.editText,
 *     text = "Hello, World!",
 *     config = TypeWriterUtils.Config(
 *         delay = 80L,
 *         punctuationDelay = 150L,
 *         cursorBlinkEnabled = true,
 *         scrollToEnd = true,
 *         loopMode = TypeWriterUtils.LoopMode.ONCE
 *     ),
 *     onProgress = { char, currentIndex, total, isAdding -> ... },
 *     onCompletion = { ... }
 * )
 */
object TypeWriterUtils {

    // ========== 配置数据类 ==========
    data class Config(
        val delay: Long = 80L,                     // 基础逐字延迟(ms)
        val punctuationDelay: Long = 150L,         // 标点停顿延迟(ms)
        val enablePunctuationEffect: Boolean = true,
        val disableEditDuringAnimation: Boolean = false,
        val scrollToEnd: Boolean = false,
        val loopMode: LoopMode = LoopMode.ONCE,
        val cursorBlinkEnabled: Boolean = true
    )

    enum class LoopMode {
        ONCE,           // 单次播放
        LOOP,           // 循环播放 (打出 → 删除 → 再打出)
        LOOP_AND_CLEAR  // 打出并删除一轮后结束，最终显示完整文本
    }

    /**
     * This shared reference decides ownership: a job's finally block only touches the EditText if
     * this still points to that job or has been cleared to null.
     */
    private var typeWriterJob: Job? = null
    private var cursorBlinkJob: Job? = null
    private val handler = Handler(Looper.getMainLooper())

    /** 在 EditText 的消息队列中执行滚动到底部 */
    private fun scrollToBottom(editText: EditText) {
        // The scroll is posted so it runs after the current setText has been handled. The layout
        // can still be null before the first layout pass. Example: layout height 400,
        // paddingBottom 10 and view height 300 give totalHeight 410, which scrolls to 410 - 300 +
        // 10 = 120.
        editText.post {
            try {
                val layout = editText.layout
                if (layout != null) {
                    val totalHeight = layout.height + editText.paddingBottom
                    val visibleHeight = editText.height
                    if (totalHeight > visibleHeight) {
                        editText.scrollTo(0, totalHeight - visibleHeight + editText.paddingBottom)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ========== 光标闪烁 ==========
    private fun startCursorBlink(lifecycleOwner: LifecycleOwner, editText: EditText) {
        // Stops any earlier blinker first, so only one coroutine writes isCursorVisible.
        stopCursorBlink()
        editText.isCursorVisible = true
        editText.requestFocus()
        // The cursor turns off after the first 500 ms and flips every 500 ms after that. This runs
        // until stopCursorBlink or the end of the lifecycle cancels it.
        cursorBlinkJob = lifecycleOwner.lifecycleScope.launch {
            var visible = true
            while (isActive) {
                delay(500)
                visible = !visible
                editText.isCursorVisible = visible
            }
        }
    }

    private fun stopCursorBlink() {
        cursorBlinkJob?.cancel()
        cursorBlinkJob = null
    }

    // ========== 主方法 ==========
    fun typeWriterText(
        lifecycleOwner: LifecycleOwner,
        editText: EditText,
        text: String,
        config: Config = Config(),
        onProgress: ((Char?, Int, Int, Boolean) -> Unit)? = null,
        onCompletion: (() -> Unit)? = null
    ) {
        // Cancelling sets typeWriterJob to null before the new job is stored. A superseded job's
        // finally block can therefore run its restore steps only while that field is still null.
        cancel()
        // With empty text, the completion callback runs right away and no job or blinker is
        // started.
        if (text.isEmpty()) {
            editText.text.clear()
            onCompletion?.invoke()
            return
        }
        editText.text.clear()

        // This is saved before blinking starts, so the finally block can put back the caller's
        // cursor setting.
        val originalCursorVisible = editText.isCursorVisible

        // 动画期间禁用编辑
        if (config.disableEditDuringAnimation) {
            editText.isEnabled = false
        }

        // 开启光标闪烁
        if (config.cursorBlinkEnabled) {
            startCursorBlink(lifecycleOwner, editText)
        }

        // This set holds both full-width and ASCII punctuation, so either kind gets the longer
        // pause.
        val punctuationSet = setOf('，', '。', '！', '？', ',', '.', '!', '?', '；', ';', '：', ':')

        typeWriterJob = lifecycleOwner.lifecycleScope.launch {
            try {
                var currentText = StringBuilder()
                var isAdding = true
                // position is the number of characters currently shown. It rises while typing and
                // falls while deleting.
                var position = 0
                var loopCount = 0

                while (true) {
                    if (isAdding) {
                        while (position < text.length) {
                            val c = text[position]
                            currentText.append(c)
                            if (config.scrollToEnd) {
                                // Each step replaces the whole text and moves the caret to the
                                // end, so the newest character stays at the caret.
                                editText.setText(currentText.toString())
                                editText.setSelection(editText.text.length)
                                scrollToBottom(editText)
                            } else {
                                editText.setText(currentText.toString())
                                editText.setSelection(editText.text.length)
                            }
                            // The index is 1-based. For "Hi!" the reports are (H,1,3), (i,2,3) and
                            // (!,3,3).
                            onProgress?.invoke(c, position + 1, text.length, true)

                            // Example with the defaults: "Hi!" waits 80, then 80, then 150 ms.
                            val delayTime = if (config.enablePunctuationEffect && c in punctuationSet) {
                                config.punctuationDelay
                            } else {
                                config.delay
                            }
                            delay(delayTime)
                            position++
                        }
                        // ONCE leaves the outer loop here and goes straight to the final cleanup.
                        isAdding = false
                        // 一轮打出完成
                        if (config.loopMode == LoopMode.ONCE) break
                        // 循环模式下每轮打出完成都触发一次完成回调
                        onCompletion?.invoke()
                        // 循环模式下在两轮之间稍微停顿一下
                        delay(config.punctuationDelay * 2)
                    } else {
                        while (position > 0) {
                            currentText.deleteCharAt(currentText.length - 1)
                            if (config.scrollToEnd) {
                                editText.setText(currentText.toString())
                                editText.setSelection(editText.text.length)
                                scrollToBottom(editText)
                            } else {
                                editText.setText(currentText.toString())
                                editText.setSelection(editText.text.length)
                            }
                            // When deleting, no character is passed, and the index is the count
                            // before removal: "Hi!" reports 3, 2, 1.
                            onProgress?.invoke(null, position, text.length, false)
                            delay(config.delay)
                            position--
                        }
                        isAdding = true
                        // loopCount starts at 0, so LOOP_AND_CLEAR always stops after its first
                        // deletion pass. LOOP only stops when it is cancelled.
                        if (config.loopMode == LoopMode.LOOP_AND_CLEAR && ++loopCount >= 1) break
                        delay(config.punctuationDelay)
                    }

                    if (config.loopMode != LoopMode.LOOP &&
                        (config.loopMode != LoopMode.LOOP_AND_CLEAR || loopCount >= 1)
                    ) {
                        break
                    }
                }

                // 循环结束后的清理
                if (config.loopMode == LoopMode.ONCE || config.loopMode == LoopMode.LOOP_AND_CLEAR) {
                    // 最后确保显示完整文本
                    editText.setText(text)
                    // LOOP_AND_CLEAR has just emptied the field, so this puts the full text back
                    // as the final state.
                    editText.setSelection(text.length)
                }
                onCompletion?.invoke()
            } catch (e: Exception) {
                // Cancellation throws CancellationException, which is an Exception, so it is also
                // caught and printed here before the finally block runs.
                e.printStackTrace()
            } finally {
                // Runs on normal end, on an exception and on cancellation, which includes the
                // lifecycle ending. Skipped when a newer animation has already taken over.
                if (typeWriterJob == null || typeWriterJob === coroutineContext[Job]) {
                    stopCursorBlink()
                    if (config.disableEditDuringAnimation) {
                        editText.isEnabled = true
                    }
                    editText.isCursorVisible = originalCursorVisible
                    editText.setSelection(editText.text.length)
                }
            }
        }
    }

    /**
     * This does not re-enable editing or restore the cursor itself. It cancels the job, and
     * because the field is now null, that job's finally block does the restoring.
     */
    fun cancel() {
        typeWriterJob?.cancel()
        typeWriterJob = null
        stopCursorBlink()
    }

    // 便捷方法
    fun typeWriterTextSimple(
        lifecycleOwner: LifecycleOwner,
        editText: EditText,
        text: String,
        delay: Long = 80L,
        loopMode: LoopMode = LoopMode.ONCE,
        onCompletion: (() -> Unit)? = null
    ) {
        // This preset sets the punctuation pause to twice the base delay (for example 50 becomes
        // 100). It also turns on editing lock, auto-scroll and blinking.
        val config = Config(
            delay = delay,
            punctuationDelay = delay * 2,
            enablePunctuationEffect = true,
            disableEditDuringAnimation = true,
            scrollToEnd = true,
            loopMode = loopMode,
            cursorBlinkEnabled = true
        )
        typeWriterText(lifecycleOwner, editText, text, config, onCompletion = onCompletion)
    }
}
