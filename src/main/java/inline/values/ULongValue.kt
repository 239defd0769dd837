/*
 * Inline value class around a Long that compares and prints exactly like that Long.
 */
package inline.values

@JvmInline
value class ULongValue(val value: Long) : Comparable<ULongValue> {

    fun rawValue(): Long = value

    override operator fun compareTo(other: ULongValue) = value.compareTo(other.value)

    override fun toString(): String = value.toString()

}
