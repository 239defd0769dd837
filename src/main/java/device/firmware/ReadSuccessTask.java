/*
 * Runs on the Timer thread after a successful device read and resumes the cloud version check for
 * the stored contact.
 */
package device.firmware;

import java.util.TimerTask;

public class ReadSuccessTask extends TimerTask {

    private final DeviceReadCallback callback;

    public ReadSuccessTask(DeviceReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.checkTServerVersion(callback.contact);
    }
}
