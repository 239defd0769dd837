/*
 * Limits a text field by user-perceived characters rather than UTF-16 units, using BreakIterator
 * so that a multi-unit sequence counts as one. filter counts the existing text, subtracts the
 * range being replaced and adds the incoming text. If the total fits, it returns null to accept
 * the edit; otherwise it trims the input to the remaining room, or returns "" to reject it.
 */
package com.landalia.compo_impl_confignet.ui.modifyname

import android.text.InputFilter
import android.text.Spanned
import java.text.BreakIterator

/**
 * 昵称长度过滤器
 * 限制输入字符数量，按字符计算而不是字节
 */
class NicknameLengthFilter(private val maxLength: Int) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null) return null

        val destText = dest?.toString() ?: ""
        val currentLength = countCharacters(destText)
        // dstart and dend are clamped to the text length so substring cannot go out of range.
        val replacedText = destText.substring(
            dstart.coerceIn(0, destText.length),
            dend.coerceIn(0, destText.length)
        )
        val replacedLength = countCharacters(replacedText)
        val inputLength = countCharacters(source.subSequence(start, end).toString())

        // 替换后保留的原有字符数
        val keptLength = currentLength - replacedLength
        // Example: maxLength 10, dest holds 8 characters, nothing replaced, input of 4, so kept is
        // 8, available is 2, and only the first 2 input characters are inserted.
        return when {
            inputLength + keptLength <= maxLength -> null // 不超过限制，允许输入
            else -> {
                // 计算可以输入的最大长度
                val availableLength = maxLength - keptLength
                if (availableLength <= 0) {
                    "" // 已经达到最大长度，不允许输入
                } else {
                    // 截取可以输入的部分
                    val sub = source.subSequence(start, end)
                    truncateToCharacters(sub, availableLength)
                }
            }
        }
    }

    /**
     * 计算字符数量，emoji等组合字符按一个字符计算
     */
    private fun countCharacters(text: String): Int {
        // Counts the boundaries after the first one, so empty text gives 0.
        val it = BreakIterator.getCharacterInstance()
        it.setText(text)
        var count = 0
        it.first()
        var start = it.next()
        while (start != BreakIterator.DONE) {
            count++
            start = it.next()
        }
        return count
    }

    /**
     * 按字符数量截取文本
     */
    private fun truncateToCharacters(text: CharSequence, maxChars: Int): CharSequence {
        val str = text.toString()
        val it = BreakIterator.getCharacterInstance()
        it.setText(str)
        var pos = it.first()
        var count = 0
        // Stops after maxChars boundaries; pos is the end of the last whole character, so a cut
        // never splits a surrogate pair.
        while (it.next() != BreakIterator.DONE && count < maxChars) {
            pos = it.current()
            count++
        }
        return str.substring(0, pos)
    }
}
