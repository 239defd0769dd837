/*
 * Reacts to incoming calling signals. Only msgId 1 is handled, and it opens a call screen for the
 * reported device and channel; every other message id is ignored.
 */
package call.signal

import com.landalia.g_saas.event.calling_signal.CallingSignalNotifier
import com.landalia.impl_monitor.ui.activity.CallActivity
import monitor.control.PlayerHolder
import logging.Logger2

object CallSignalListener : CallingSignalNotifier.CallingSignalListener {

    override fun onCallingSignal(msgId: Long, desId: Int, arg1: Int, deviceId: Int, msg: String, channelId: Int) {
        if (msgId == 1L) {
            Logger2.debug(
                "CallingSignalEventListener",
                "CallManager.isCalling = ${PlayerHolder.enabled}, " +
                    "msgId = $msgId, desId = $desId, arg1 = $arg1, deviceId = $deviceId, msg = $msg, " +
                    "channelId = $channelId"
            )
            // The call screen opens only while PlayerHolder.enabled is false.
            if (!PlayerHolder.enabled) {
                // Non-positive ids are turned into a "0"-prefixed id string
                val devId = if (deviceId > 0) {
                    // Example: 42 gives "42", -5 gives "05", and 0 gives "00".
                    deviceId.toString()
                } else {
                    "0" + (0 - deviceId)
                }
                // The second argument is passed as false for every signal handled here.
                CallActivity.startCallActivity(devId, false, channelId)
            }
        }
    }
}
