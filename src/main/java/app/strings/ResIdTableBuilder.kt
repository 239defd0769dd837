/*
 * Collects resource ID and key pairs and turns them into a ResIdTable sorted by ID, which is the
 * order that keyFor's binary search requires.
 */
package app.strings

class ResIdTableBuilder {
    private val entries = mutableListOf<ResIdEntry>()

    fun add(resId: Int, key: String) {
        // Zero is refused because StringResTypedArrayHook reads a resource ID of 0 as meaning no
        // resource.
        require(resId != 0) { "resId must not be zero for key: $key" }
        require(key.isNotEmpty()) { "key must not be empty for resId: $resId" }
        entries.add(ResIdEntry(resId, key))
    }

    internal fun build(): ResIdTable {
        // Duplicate IDs are kept, so keyFor may return either of their keys.
        val sorted = entries.sortedWith { a, b -> a.resId.compareTo(b.resId) }
        val resIds = IntArray(sorted.size)
        val keys = Array(sorted.size) { "" }
        sorted.forEachIndexed { index, entry ->
            resIds[index] = entry.resId
            keys[index] = entry.key
        }
        return ResIdTable(resIds, keys)
    }

    private class ResIdEntry(
        val resId: Int,
        val key: String,
    )
}
