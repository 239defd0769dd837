/*
 * Adds IoT connection events to the base player listener. Every callback has an empty default, and
 * onRcvUserData's ptsUs defaults to 0.
 */
package com.landalia.iotvideo.player.api

import com.gw.player.IGwPlayer
import com.landalia.iotvideo.player.constant.ConnectionState
import com.landalia.iotvideo.player.entity.AvLinkRcvParam

interface IoTPlayerListener : IGwPlayer.IListener {
    fun onWatchingNumChange(num: Int) {}
    fun onConnStateChange(state: ConnectionState) {}
    fun onRcvExtraData(data: ByteArray) {}
    fun onRcvUserData(data: ByteArray, ptsUs: Long = 0) {}
    fun onRcvConnectInfo(param: AvLinkRcvParam) {}
}
