/*
 * Callback contract for a device session: results, start, stop, reconnect, kick-off, refresh and
 * incoming SmartDefenceMsgResp messages.
 */
package app.playback

import com.landalia.api_dev_list.entity.SmartDefenceMsgResp

interface DeviceEventListener {
    fun onResult(code: Int?, msg: String?)
    fun onStart()
    fun onStop()
    fun onReconnect()
    fun onKickOff()
    fun onRefresh()
    fun receiveQuateMexMsg(msg: SmartDefenceMsgResp?)
}
