package com.quanoto.idnice.infra.common.kts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import com.quanoto.idnice.infra.common.App

/** A mainland China mobile number: 11 digits starting 13-19. */
fun String.isChinaPhoneLegal(): Boolean = matches(Regex("^1[3-9]\\d{9}$"))

/** A mainland China 18-character ID card number whose check character is right. */
fun String.isChinaIdCardLegal(): Boolean {
    if (!matches(Regex("^\\d{17}[\\dXx]$"))) return false
    val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    val sum = (0 until 17).sumOf { (this[it] - '0') * weights[it] }
    return "10X98765432"[sum % 11] == this[17].uppercaseChar()
}

/** Puts this text on the system clipboard. */
fun String.copyToClipboard() {
    val clipboard = App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text", this))
}

/** A price text whose leading currency sign is drawn smaller than the amount. */
fun String.createPriceSpannable(): SpannableString = SpannableString(this).apply {
    if (startsWith("¥")) {
        setSpan(RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
