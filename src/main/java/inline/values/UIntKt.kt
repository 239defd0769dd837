/*
 * Wraps an Int in UIntValue unchanged, inlined at each call site.
 */
package inline.values

@Suppress("NOTHING_TO_INLINE")
inline fun Int.identityUInt() = UIntValue(this)
