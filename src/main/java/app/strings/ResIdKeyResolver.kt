/*
 * Maps a resource ID to its string key, or to null when the ID is unknown.
 */
package app.strings

interface ResIdKeyResolver {
    fun key(resId: Int): String?
}
