package app.guest;

import android.content.Intent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.app.AppBuildInfo;
import callback.SettingCallback;
import command.DeviceCommander;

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

    /** The ack action of each setting that a page sets through DeviceCommander, by the setting's id. */
    private static final Map<Integer, String> SET_ACKS = new HashMap<>();

    static {
        SET_ACKS.put(77, "ACK_RET_SET_BUZZER");
        SET_ACKS.put(95, "ACK_RET_SET_PRE_RECORD");
        SET_ACKS.put(96, "ACK_RET_SET_RECORD_PLAN_TIME");
        SET_ACKS.put(88, "ACK_RET_SET_OBJECT_TRACKING");
    }

    /** A set's ack, to the set's own action; the pages read its code as "result" or "state". */
    @Override
    public void onAckSetNpcSettings(int msgId, int result) {
        String ack = SET_ACKS.get(DeviceCommander.getInstance().settingOf(msgId));
        if (ack != null) {
            send(action(ack).putExtra("result", result).putExtra("state", result));
        }
    }

    @Override
    public void onAckGetNpcSettings(int msgId, int result) {
        send(action("ACK_RET_GET_NPC_SETTINGS").putExtra("result", result));
    }

    /** The camera's answer to its initial password (DeviceCommander.initDevicePassword), as the add flow's wait page reads it. */
    @Override
    public void onInitPassword(int result) {
        send(action("RET_SET_INIT_PASSWORD").putExtra("result", result));
    }

    /** The time query's ack (DeviceCommander.verifyDevicePassword), whose result the add flow's password check reads (9997: right). */
    @Override
    public void onAckGetNpcTime(String deviceId, int msgId, int result) {
        send(action("ACK_RET_GET_TIME").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    /** A 4G camera's report that it took the passwords the cloud handed it (0: taken), as the add flow's wait page reads it. */
    @Override
    public void onExtCmd6E(String deviceId, byte result) {
        send(action("RET_4G_BIND_STATUS").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    @Override
    public void onAckSetDevicePassword(String deviceId, int msgId, int result) {
        send(action("ACK_RET_SET_DEVICE_PASSWORD").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    /** The visitor-password set's ack (state and msgId, as the password kit reads it), and its result 0 (set) once the camera took it (9997). */
    @Override
    public void onAckSetVisitorDevicePassword(String deviceId, int msgId, int result) {
        send(action("ACK_RET_SET_VISITOR_DEVICE_PASSWORD").putExtra("deviceId", deviceId).putExtra("msgId", msgId).putExtra("state", result));
        if (result == 9997) {
            send(action("RET_SET_VISITOR_DEVICE_PASSWORD").putExtra("deviceId", deviceId).putExtra("result", 0));
        }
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

    @Override
    public void onPreRecord(String deviceId, int state) {
        send(action("RET_GET_PRE_RECORD").putExtra("deviceId", deviceId).putExtra("state", state));
    }

    /** time: start hour, start minute, end hour, end minute, a byte each (DeviceCommander.setTimedRecordTime), as "HH:MM-HH:MM". */
    @Override
    public void onRecordPlanTime(String deviceId, int time) {
        String text = String.format(Locale.US, "%02d:%02d-%02d:%02d", time >>> 24 & 0xff, time >> 16 & 0xff, time >> 8 & 0xff, time & 0xff);
        send(action("RET_GET_RECORD_PLAN_TIME").putExtra("deviceId", deviceId).putExtra("time", text));
    }

    /**
     * The storage reply (extended command 0x50). The recording page takes disk 16 as its SD card (it formats the card under
     * that id) and shows its no-card panel for state 0; MediaPlayer reports both, disk 16 and the no-storage reply, here.
     */
    @Override
    public void onUsbStorageInfo(int total, int remain, int diskId, int state) {
        send(action("RET_GET_SD_CARD_CAPACITY").putExtra("total_capacity", total).putExtra("remain_capacity", remain)
                .putExtra("state", state).putExtra("SDcardID", diskId));
    }

    /** Disk 0, which the recording page shows in its USB rows. */
    @Override
    public void onSdCardStorageInfo(int total, int remain, byte diskId, int state) {
        send(action("RET_GET_USB_CAPACITY").putExtra("total_capacity", total).putExtra("remain_capacity", remain)
                .putExtra("state", state).putExtra("SDcardID", (int) diskId));
    }

    @Override
    public void onSetPreRecordResult(String deviceId, int result) {
        send(action("RET_SET_PRE_RECORD").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    @Override
    public void onSetRecordPlanTimeResult(String deviceId, int result) {
        send(action("RET_SET_RECORD_PLAN_TIME").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    // light: object tracking on the settings page, the white light page and its row

    /** Setting 88, the object tracking that DeviceCommander.setObjectTracking sets: its state (0: off), as the settings page reads it. */
    @Override
    public void onObjectTrackingSupport(String deviceId, int state) {
        send(action("RET_GET_OBJECT_TRACKING").putExtra("deviceId", deviceId).putExtra("result", state));
    }

    /** Setting 89: 1, the camera tracks objects on its own (as ContactConfig's supportSpliteObjectTracing), which shows the tracking row. */
    @Override
    public void onObjectTrackingSpliteSupport(String deviceId, int support) {
        if (support == 1) {
            send(action("RET_OBJECT_TRACKING").putExtra("deviceId", deviceId));
        }
    }

    /** Setting 79, the white light's auto mode (DeviceCommander.setWhiteLightMode). */
    @Override
    public void onWarmLightSetting(String deviceId, int state) {
        send(action("RET_WARM_LIGHT").putExtra("deviceId", deviceId).putExtra("result", state));
    }

    /** Setting 58, the white light's scheduled mode (DeviceCommander.setWhiteLightSchedule). */
    @Override
    public void onWhiteLightSchedule(String deviceId, int state) {
        send(action("RET_WHITE_LIGHT_SCHEDULE").putExtra("deviceId", deviceId).putExtra("result", state));
    }

    /** The auto mode set's ack (its own window): 9997 taken, which the white light page shows; 9998 its failure. */
    @Override
    public void onAckWarmLightSetting(String deviceId, int result) {
        send(action("ACK_RET_WARM_LIGHT_SET").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    /** The scheduled mode set's ack (its own window), which the white light page reads as the set's result (9997 taken). */
    @Override
    public void onAckWhiteLightSetting(String deviceId, int result) {
        send(action("RET_SET_WHITELIGHT_SCHEDULE").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    /** The white light's schedule (extended command 0xf9): the settings page shows its white light row and hands the bytes on. */
    @Override
    public void onExtCmdF9(String deviceId, byte[] data) {
        send(action("RET_WHITELIGHT_SCHEDULETIMESETTING").putExtra("deviceId", deviceId).putExtra("data", data));
    }
}
