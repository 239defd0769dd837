/*
 * Runs the block on s only when s has a non-whitespace character, and otherwise returns null.
 */
package app.util

object StringBlockUtils {
    @JvmStatic
    fun ifNotBlank(s: String, block: (String) -> Any): Any? {
        if (!s.isBlank()) {
            return block(s)
        }
        return null
    }
}
