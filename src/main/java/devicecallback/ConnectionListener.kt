/*
 * Callback interface for connection open, state change and disconnect events.
 */
package devicecallback

/***
 * 监听连接状态
 */
interface ConnectionListener {

    fun onConnect()

    fun onStateChanged(state: Int)

    fun onDisconnect()

}
