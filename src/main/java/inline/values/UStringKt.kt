/*
 * Wraps a String in UStringValue unchanged, inlined at each call site.
 */
package inline.values

@Suppress("NOTHING_TO_INLINE")
inline fun String.validateString() = UStringValue(this)
