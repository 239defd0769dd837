package com.landalia.device_setting.tdevice;

import android.os.CountDownTimer;

import com.landalia.compo_impl_dev_setting.iotvideo.api_impl.DevIotPenetrateApiImpl;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;

public class LowPowerHeartbeatPresenter extends BasePresenter<LowPowerHeartbeatPresenter.HeartbeatView> {
    public CountDownTimer heartbeatTimer;

    public LowPowerHeartbeatPresenter(HeartbeatView view) {
        super(view);
    }


    /**
     * 停止心跳
     */
    public void stopHeartbeat() {
        // Cancels and clears the reference so the call is harmless when repeated or when no
        // heartbeat was started.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    // 发送低功耗心跳
    public void startHeartbeat(String contactId) {
        // Sends a heartbeat on every 5000 ms tick until stopped. Integer.MAX_VALUE ms is about
        // 24.8 days, so in practice the timer runs until stopHeartbeat. Any earlier timer is
        // cancelled first, so only one timer runs and stopHeartbeat cancels it.
        stopHeartbeat();
        heartbeatTimer = new CountDownTimer(Integer.MAX_VALUE, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                DevIotPenetrateApiImpl.Companion.getInstance().lowPowerHeartbeat(contactId, null);
            }

            @Override
            public void onFinish() {
            }
        };
        heartbeatTimer.start();


    }

    public interface HeartbeatView extends BasePresenter.View2 {

    }

}
