/*
 * Handles the result of one low-power heartbeat sent by a WakeUpTimer tick. It records in the
 * manager's shared wake-up map whether the device answered and, on success, starts the firmware
 * reset step.
 */
package com.landalia.impl_backstage_task.t_message;

import com.landalia.t_saas.message.MessageCallback2;
import logging.Logger2;

public class LowPowerHeartbeatCallback implements MessageCallback2<String> {

    private final WakeUpTimer wakeUpTimer;

    public LowPowerHeartbeatCallback(WakeUpTimer wakeUpTimer) {
        this.wakeUpTimer = wakeUpTimer;
    }

    @Override
    public void onError(int errorCode) {
        Boolean wakeUp = wakeUpTimer.updateMgr.getDevWakeUp().get(wakeUpTimer.deviceId);
        if (wakeUp == null) {
            wakeUp = false;
        }
        // Writes false only when the flag is not already true, so a failed heartbeat does not undo
        // an earlier success.
        if (!wakeUp) {
            wakeUpTimer.updateMgr.getDevWakeUp().put(wakeUpTimer.deviceId, false);
        }
        Logger2.warn("UpdateMgr", "lowPowerHeartbeat errorCode:" + errorCode);
    }

    @Override
    public void onSuccess(String data) {
        Logger2.info("UpdateMgr", "lowPowerHeartbeat success");
        if (wakeUpTimer.api != null) {
            wakeUpTimer.api.sendAckSuccess(wakeUpTimer.deviceId);
        }
        // Starts the reset step, then marks the device awake so later WakeUpTimer ticks stop
        // sending heartbeats.
        UpdateMgr.callActionDeviceVersion(wakeUpTimer.updateMgr,wakeUpTimer.deviceId);
        wakeUpTimer.updateMgr.getDevWakeUp().put(wakeUpTimer.deviceId, true);
    }
}
