/*
 * Wraps a String as a CharSequence whose length, indexing and printing come from the string, and
 * whose subsequences stay wrapped.
 */
package inline.values

@JvmInline
value class UStringValue(val value: String) : CharSequence {

    override val length get() = value.length

    override fun get(index: Int): Char = value[index]

    fun rawValue(): String = value

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        UStringValue(value.substring(startIndex, endIndex))

    override fun toString(): String = value

}
