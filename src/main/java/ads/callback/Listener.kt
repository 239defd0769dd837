/*
 * Callback subtype whose implementers are told of changes through notifyChanged.
 */
package ads.callback

interface Listener : Callback {
    fun notifyChanged()
}
