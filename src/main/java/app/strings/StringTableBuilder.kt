/*
 * Gathers key and value pairs and builds a StringTable whose keys are sorted by String.compareTo,
 * the order that lookup's binary search expects.
 */
package app.strings

class StringTableBuilder {
    private val entries = mutableListOf<Entry>()

    fun add(key: String, value: String) {
        require(key.isNotEmpty()) { "key must not be empty" }
        entries.add(Entry(key, value))
    }

    internal fun build(): StringTable {
        // Duplicate keys are kept, and lookup may return the value of any one of them.
        val sorted = entries.sortedWith { a, b -> a.key.compareTo(b.key) }
        val keys = Array(sorted.size) { "" }
        val values = Array(sorted.size) { "" }
        sorted.forEachIndexed { index, entry ->
            keys[index] = entry.key
            values[index] = entry.value
        }
        return StringTable(keys, values)
    }

    private class Entry(
        val key: String,
        val value: String,
    )
}
