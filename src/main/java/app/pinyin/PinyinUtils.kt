package app.pinyin

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * Pinyin of Chinese characters, for sorting and indexing names.
 */
object PinyinUtils {
    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.UPPERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    /** The pinyin of a Chinese character (its first reading), or null for any other character. */
    @JvmStatic
    fun getPinyin(c: Char): String? = PinyinHelper.toHanyuPinyinStringArray(c, format)?.firstOrNull()

    /** The upper-case initial of the name (of its pinyin for a Chinese character), or null when it has none. */
    @JvmStatic
    fun getFirstLetter(name: String?): String? {
        val first = name?.firstOrNull() ?: return null
        val letter = getPinyin(first)?.firstOrNull() ?: first
        return if (letter in 'a'..'z' || letter in 'A'..'Z') letter.uppercaseChar().toString() else null
    }
}
