/*
 * Wraps a Long in ULongValue unchanged, inlined at each call site.
 */
package inline.values

@Suppress("NOTHING_TO_INLINE")
inline fun Long.identityULong() = ULongValue(this)
