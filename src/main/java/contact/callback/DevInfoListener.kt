/*
 * One callback that receives updated device information as a string.
 */
package contact.callback

interface DevInfoListener {
    fun onDevInfoUpdate(devInfo: String)
}
