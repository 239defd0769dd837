package app.guest;

import android.content.Intent;

import app.app.AppBuildInfo;
import callback.SettingCallback;

/**
 * The app's SettingCallback (GSdkInitor hands it to MediaPlayer): the device answers that the
 * settings screens wait for go out as the app's broadcasts, named com.prinodex.ACTION with the
 * extras those screens read.
 */
public class MediaPlayerSettings implements SettingCallback {

    private static void send(Intent intent) {
        AppBuildInfo.application.sendBroadcast(intent);
    }

    private static Intent action(String name) {
        return new Intent("com.prinodex." + name);
    }

    @Override
    public void onAckGetNpcSettings(int msgId, int result) {
        send(action("ACK_RET_GET_NPC_SETTINGS").putExtra("result", result));
    }

    @Override
    public void onAckSetDevicePassword(String deviceId, int msgId, int result) {
        send(action("ACK_RET_SET_DEVICE_PASSWORD").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    @Override
    public void onGetDeviceVersion(int deviceId, String version, int mac1, int mac2, int mac3, int result) {
        send(action("RET_GET_DEVICE_INFO").putExtra("contactId", String.valueOf(deviceId))
                .putExtra("deviceId", String.valueOf(deviceId)).putExtra("cur_version", version).putExtra("result", result));
    }

    @Override
    public void onCheckDeviceUpdate(String contactId, int result, String currentVersion, String newVersion) {
        send(action("RET_CHECK_DEVICE_UPDATE").putExtra("contactId", contactId).putExtra("result", result)
                .putExtra("cur_version", currentVersion).putExtra("upg_version", newVersion));
    }

    @Override
    public void onDoDeviceUpdate(String contactId, int result, int value) {
        send(action("RET_DO_DEVICE_UPDATE").putExtra("contactId", contactId).putExtra("result", result).putExtra("value", value));
    }
}
