/*
 * Looks up a key by resource ID with a binary search over two parallel arrays, which must be
 * sorted ascending by ID, as ResIdTableBuilder.build produces them.
 */
package app.strings

class ResIdTable(
    private val resIds: IntArray,
    private val keys: Array<String>,
) {
    fun keyFor(resId: Int): String? {
        val index = resIds.binarySearch(resId)
        return if (index >= 0) keys[index] else null
    }

    fun toPairs(): List<Pair<Int, String>> = resIds.indices.map { index ->
        resIds[index] to keys[index]
    }
}
