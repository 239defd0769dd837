/*
 * Flags text that contains whitespace, UTF-16 surrogate halves (how emoji and other characters
 * beyond the basic plane appear in a String), kana or characters from listed symbol blocks.
 */
package app.playback

object TextCharUtils {

    fun isSurrogateOrSupplementary(c: Char) = c in '\uD800'..'\uDFFF' || c > '\uffff'

    /**
     * Returns true at the first match and false for an empty string. Example: "ab c" is true
     * because of its space, while "abc" is false.
     */
    fun containsSpecialChar(str: String) = str.any {
        when {
            Character.isWhitespace(it) || it == ' ' -> {
                true
            }
            isSurrogateOrSupplementary(it) || isKanaOrSymbol(it) -> {
                true
            }
            else -> {
                false
            }
        }
    }

    fun isKanaOrSymbol(c: Char) = when {
            c in '\u3040'..'\u309f' -> true // 平假名
            c in '\u30a0'..'\u30ff' -> true // 片假名
            c in '\uff65'..'\uff9f' -> true // 半角片假名
            c in '\u25a0'..'\u25ff' -> true // 符号区
            c in '\u2600'..'\u26ff' -> true // 杂项符号
            c in '\u2700'..'\u27bf' -> true // 装饰符号
            else -> false
        }
}
