/*
 * Finds a key's value by binary search, so keys must be sorted ascending.
 */
package app.strings

class StringTable(
    private val keys: Array<String>,
    private val values: Array<String>,
) {
    fun lookup(key: String): String? {
        val index = keys.binarySearch(key)
        return if (index >= 0) values[index] else null
    }
}
