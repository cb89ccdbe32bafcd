/*
 * Wraps text in Unicode direction marks: right-to-left marks when the stored language is Arabic,
 * and left-to-right marks around parentheses for progress text.
 */
package com.lanlaria.uwaa.utils

object BidiTextUtils {

    /**
     * 在阿拉伯语环境下为文本两侧添加 RTL 标记。
     */
    fun wrapForArabic(str: String): String =
        if (AppLanguageManager.isArabic()) "\u200F$str\u200F" else str

    /**
     * 将文本包裹在括号中，并在括号内外添加 LTR 标记。
     */
    fun wrapLtrInParens(str: String): String =
        "\u200E(\u200E${str}\u200E)\u200E"

    fun formatProgress(progress: String) = wrapLtrInParens(progress)
}
