/*
 * Maps an index to another Int and exposes a count.
 */
package util.state

interface IntConverter {
    fun convert(index: Int): Int

    /**
     * 数量
     */
    val count: Int
}
