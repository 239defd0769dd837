/*
 * Callback told a key and its new value, both strings.
 */
package app.events

interface ValueChangeListener {
    fun onValueChange(key: String, value: String)
}
