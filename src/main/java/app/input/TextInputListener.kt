/*
 * Callbacks for a text input source's connection changes and for each received character.
 */
package app.input

interface TextInputListener {
    fun onConnected()
    fun onDisconnected()
    fun onCharReceived(ch:Char)
}
