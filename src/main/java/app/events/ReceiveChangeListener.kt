/*
 * Callback receiving a byte array together with an epoch string.
 */
package app.events

interface ReceiveChangeListener {
    fun onReceiveChange(data: ByteArray, epoch: String)
}
