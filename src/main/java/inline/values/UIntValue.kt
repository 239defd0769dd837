/*
 * Inline value class around an Int that compares and prints exactly like that Int.
 */
package inline.values

@JvmInline
value class UIntValue(val value: Int) : Comparable<UIntValue> {

    fun rawValue(): Int = value

    override operator fun compareTo(other: UIntValue) = value.compareTo(other.value)

    override fun toString(): String = value.toString()

}
