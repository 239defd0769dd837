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
        String checked = DeviceCommander.getInstance().checkedDeviceOf(msgId);
        if (checked != null) {
            send(action("ACK_RET_CHECK_PASSWORD").putExtra("deviceId", checked).putExtra("result", result));
        }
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

    // misc: the answers that pages outside the device settings wait for

    /** The P2P server's word that the account signed in on another phone: the main screen signs out to the login page. */
    @Override
    public void onLoginAnother(int iResult) {
        send(action("RET_LOGIN_ANOTHER"));
    }

    /** A message of the system (sender 10000). */
    @Override
    public void onSystemMessage(String message) {
        send(action("RECEIVE_SYS_MSG"));
    }

    /** The device-version query's ack (DeviceCommander.getDeviceInfo), as the playback pages read it. */
    @Override
    public void onAckDeviceInfo(String deviceId, int msgId, int result) {
        send(action("ACK_RET_GET_DEVICE_INFO").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    /** A firmware command's ack, to the command's own action (a cancel's has none); the pages read its code as "result". */
    @Override
    public void onAckSystemVersion(int msgId, int result) {
        String command = DeviceCommander.getInstance().firmwareCommandOf(msgId);
        if ("checkDeviceUpdate".equals(command) || "doDeviceUpdate".equals(command)) {
            send(action("checkDeviceUpdate".equals(command) ? "ACK_RET_CHECK_DEVICE_UPDATE" : "ACK_RET_DO_DEVICE_UPDATE").putExtra("result", result));
        }
    }
}
