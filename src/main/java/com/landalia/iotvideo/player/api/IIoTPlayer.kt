/*
 * Extends the base player with connection control for IoT devices: protocol, state and mode
 * queries, integer and string connection options, strict mode, a listener, and a side channel for
 * user data.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.IGwPlayer
import com.landalia.iotvideo.player.constant.ConnectionIntOption
import com.landalia.iotvideo.player.constant.ConnectionMode
import com.landalia.iotvideo.player.constant.ConnectionProtocol
import com.landalia.iotvideo.player.constant.ConnectionStrOption
import com.landalia.iotvideo.player.constant.IoTConnectState

interface IIoTPlayer : IGwPlayer {

    fun getConnectionProtocol(): ConnectionProtocol
    fun getConnectState(): IoTConnectState
    fun setConnOptInt(opt: ConnectionIntOption, value: Int)
    fun setConnOptStr(opt: ConnectionStrOption, value: String)
    fun getConnectionMode(): ConnectionMode?
    fun getWatchingNum(): Int
    /**
     * timeoutUs defaults to 10_000_000, which is ten seconds if the Us suffix means microseconds.
     * The callback may be left null.
     */
    fun sendUserData(
        type: Int,
        data: ByteArray,
        timeoutUs: Long = 10_000_000,
        callback: IUserDataCallback? = null
    )

    fun openStrictMode(strict: Boolean)

    fun setIoTListener(listener: IoTPlayerListener)

    fun isConnected(): Boolean

    fun isConnectingOrConnected(): Boolean
}
