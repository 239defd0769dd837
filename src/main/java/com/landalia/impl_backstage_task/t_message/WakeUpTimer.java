/*
 * Sends a low-power heartbeat to a device on each countdown tick until one succeeds. When the
 * countdown ends, it decides whether the wake-up failed. It shares the manager's devWakeUp map
 * with LowPowerHeartbeatCallback, which sets the flag this timer reads.
 */
package com.landalia.impl_backstage_task.t_message;

import android.os.CountDownTimer;

import com.landalia.api_backstage_task.api.ITDevUpdateApi;
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi;
import app.componentlocator.ServiceLocator;
import logging.Logger2;

public class WakeUpTimer extends CountDownTimer {

    /**
     * Manager whose devWakeUp map is read on every tick and reset when the countdown ends.
     */
    final UpdateMgr updateMgr;
    final String deviceId;
    final ITDevUpdateApi api;

    public WakeUpTimer(UpdateMgr updateMgr, long millisInFuture, long countDownInterval, String deviceId,
                       ITDevUpdateApi api) {
        super(millisInFuture, countDownInterval);
        this.updateMgr = updateMgr;
        this.deviceId = deviceId;
        this.api = api;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Boolean wakeUp = updateMgr.getDevWakeUp().get(deviceId);
        if (wakeUp == null) {
            wakeUp = false;
        }
        // A device already marked awake gets no more heartbeats, though the timer keeps ticking
        // until it ends.
        if(!wakeUp) {
            IDevIotPenetrateApi iDevIotSettingApi = ServiceLocator.getInstance().getApi(IDevIotPenetrateApi.class);
            if (iDevIotSettingApi != null) {
                iDevIotSettingApi.lowPowerHeartbeat(deviceId, new LowPowerHeartbeatCallback(WakeUpTimer.this));
            }
        }
    }

    @Override
    public void onFinish() {
        Logger2.warn("UpdateMgr", "wakeUpDevice timer finish");
        if (api != null) {
            api.sendAckSuccess(deviceId);
        }
        // The flag is read before being reset to false, so the check below uses the outcome of
        // this wake-up.
        Boolean wakeUp = updateMgr.getDevWakeUp().get(deviceId);
        if (wakeUp == null) {
            wakeUp = false;
        }
        updateMgr.getDevWakeUp().put(deviceId, false);
        // The device never woke, so a version check runs and reports failure if the version is
        // unchanged.
        if (!wakeUp) {
            Logger2.warn("UpdateMgr", "wakeUpDevice timer finish device update error");
            UpdateMgr.callNotifyUpdateState(updateMgr,deviceId,true);
        }
    }
}
