/*
 * Receives the outcome of the device-info read that doCheckUpdateVersion starts for a device
 * without model info. An error sends the manager's failure result so the round moves on. A success
 * resumes the check one second later through ReadSuccessTask.
 */
package device.firmware;

import com.landalia.contact.Contact;
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;

public class DeviceReadCallback implements DeviceResultCallback {
    private static final String TAG = "DevFirmwareUpdateManager";

    final DevFirmwareUpdateManager manager;
    final Contact contact;

    public DeviceReadCallback(DevFirmwareUpdateManager manager, Contact contact) {
        this.manager = manager;
        this.contact = contact;
    }

    @Override
    public void onError(int code, String error) {
        Logger2.debug(TAG, "get Message failed:" + code);
        manager.sendCheckFailure();
    }

    @Override
    public void onSuccess() {
        Logger2.debug(TAG, "get Message success");
        // The one-shot Timer is cancelled in finally, so its thread ends after one run.
        final Timer timer = new Timer();
        final TimerTask task = new ReadSuccessTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 1000);
    }
}
