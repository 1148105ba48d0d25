package com.quanoto.idnice.infra.common.kts

import net.sourceforge.pinyin4j.PinyinHelper

/** The upper-case first letter of [text]'s first character, by its pinyin for a Chinese character; "#" if none. */
fun getFirstCharPinyinOrUpperCase(text: String?): String {
    val first = text?.trim()?.firstOrNull() ?: return "#"
    val pinyin = PinyinHelper.toHanyuPinyinStringArray(first)?.firstOrNull()
    val letter = pinyin?.firstOrNull() ?: first
    return if (letter.isLetter()) letter.uppercase() else "#"
}
