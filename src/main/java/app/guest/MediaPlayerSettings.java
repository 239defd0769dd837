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
        SET_ACKS.put(1, "ACK_RET_SET_RECORD_TYPE");
        SET_ACKS.put(16, "ACK_RET_SET_REMOTE_RECORD");
        SET_ACKS.put(19, "ACK_RET_SET_RECORD_TIME");
        SET_ACKS.put(82, "ACK_SET_BLUE_ALARM_LIGHT_ON");
        SET_ACKS.put(83, "ACK_SET_SPECIAL_ALARM_SOUND_ON");
        SET_ACKS.put(84, "ACK_SET_WHITE_ALARM_LIGHT_ON");
        SET_ACKS.put(88, "ACK_RET_SET_OBJECT_TRACKING");
    }

    /** A set's ack, to the set's own action; the pages read its code as "result" or "state", and the set's device as "deviceId". */
    @Override
    public void onAckSetNpcSettings(int msgId, int result) {
        String ack = SET_ACKS.get(DeviceCommander.getInstance().settingOf(msgId));
        if (ack != null) {
            send(action(ack).putExtra("deviceId", DeviceCommander.getInstance().setDeviceOf(msgId)).putExtra("result", result).putExtra("state", result));
        }
        ackedSet(DeviceCommander.getInstance().settingOf(msgId), result);
    }

    @Override
    public void onAckGetNpcSettings(int msgId, int result) {
        send(action("ACK_RET_GET_NPC_SETTINGS").putExtra("result", result));
        sendCommandAck(null, msgId, result);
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

    // Guard family: guard and plan, firmware, FTP and defence work group rows of MainControlFrag, GuardSetActivity, GuardPlanActivity

    /** The ack action of each DeviceCommander command whose ack a page waits for, by the command (DeviceCommander.commandOf). */
    private static final Map<String, String> COMMAND_ACKS = new HashMap<>();

    static {
        COMMAND_ACKS.put("getGuardSetting", "ACK_RET_GUARD_SETTING");
        COMMAND_ACKS.put("setGuardSetting", "ACK_RET_GUARD_SETTING");
        COMMAND_ACKS.put("setGuardPlan", "ACK_RET_SET_GUARD_PLAN");
        COMMAND_ACKS.put("sendGuardPlanSetting", "ACK_RET_SET_GUARD_PLAN");
        COMMAND_ACKS.put("checkDeviceUpdate", "ACK_RET_CHECK_DEVICE_UPDATE");
        COMMAND_ACKS.put("doDeviceUpdate", "ACK_RET_DO_DEVICE_UPDATE");
        COMMAND_ACKS.put("getDefenceWorkGroup", "ACK_GET_DEFENCE_WORK_GROUP");
        COMMAND_ACKS.put("getFtpConfigInfo", "ACK_GET_FTP_INFO");
    }

    /** A command's ack, to the command's own action; the pages read its code as "result" or "state". */
    private static void sendCommandAck(String deviceId, int msgId, int result) {
        String ack = COMMAND_ACKS.get(DeviceCommander.getInstance().commandOf(msgId));
        if (ack != null) {
            send(action(ack).putExtra("deviceId", deviceId).putExtra("result", result).putExtra("state", result));
        }
    }

    /** The ack of an extended command (DeviceCommander's guard frames). */
    @Override
    public void onAckDeviceSetting(String deviceId, int msgId, int result) {
        sendCommandAck(deviceId, msgId, result);
    }

    /** The ack of a firmware command (check, update). */
    @Override
    public void onAckSystemVersion(int msgId, int result) {
        sendCommandAck(null, msgId, result);
    }

    @Override
    public void onDeviceNotSupport(String deviceId) {
        send(action("RET_DEVICE_NOT_SUPPORT").putExtra("deviceId", deviceId));
    }

    // Recording page (RecordControlFrag, and MainControlFrag's cloud-upload rows)

    /** The camera whose settings reply MediaPlayer is handing out: the answers without a device id (onRecordEnable) are of it. */
    private static volatile String settingsOf;

    @Override
    public void onNpcSettings(int iDesID, int nCount, int[] iSettingID, int[] iValue) {
        settingsOf = String.valueOf(iDesID);
    }

    @Override
    public void onRecordMode(int type) {
        send(action("RET_GET_RECORD_TYPE").putExtra("type", type));
    }

    @Override
    public void onSetRecordModeResult(int iResult) {
        send(action("RET_SET_RECORD_TYPE").putExtra("result", iResult));
    }

    @Override
    public void onSdcardVideoTime(int time) {
        send(action("RET_GET_RECORD_TIME").putExtra("time", time));
    }

    @Override
    public void onSetSdcardVideoTimeResult(int iResult) {
        send(action("RET_SET_RECORD_TIME").putExtra("result", iResult));
    }

    @Override
    public void onRecordEnable(int state) {
        send(action("RET_GET_REMOTE_RECORD").putExtra("deviceId", settingsOf).putExtra("state", state));
    }

    @Override
    public void onSetRecordEnableResult(int iResult) {
        send(action("RET_SET_REMOTE_RECORD").putExtra("state", iResult));
    }

    /** 0: fast, 1: low. */
    @Override
    public void onDownloadVideoQuality(String deviceId, int quality) {
        send(action("RET_DOWNLOAD_VIDEO_QUALITY").putExtra("deviceId", deviceId).putExtra("result", quality));
    }

    /** MediaPlayer hands this set's result in the ack's codes (9997: set), as the page reads it. */
    @Override
    public void onSetDownloadVideoQualityResult(String deviceId, int result) {
        send(action("ACK_DOWNLOAD_VIDEO_QUALITY").putExtra("deviceId", deviceId).putExtra("result", result));
    }

    @Override
    public void onUploadCloudPlaybackSupport(String deviceId, int state) {
        send(action("RET_GET_UPLOAD_CLOUD_PLAYBACK").putExtra("deviceId", deviceId).putExtra("result", state));
    }

    @Override
    public void onSetUploadCloudPlaybackResult(String deviceId, int iResult) {
        send(action("ACK_RET_SET_UPLOAD_CLOUD_PLAYBACK").putExtra("deviceId", deviceId).putExtra("result", iResult));
    }

    /** 1: the card's sizes are hidden (as ContactConfig.getHideSDCardInfo), which is all the page takes from it. */
    @Override
    public void onHideSdcardInfo(String deviceId, int hide) {
        if (hide == 1) {
            send(action("RET_HIDE_SDCARD_INFO").putExtra("deviceId", deviceId));
        }
    }

    /** 1: recording to the card on, 2: off. */
    @Override
    public void onSdcardVideoQuality(String deviceId, int quality) {
        send(action("RET_OPEN_SDCARD_SD_RECORD").putExtra("deviceId", deviceId).putExtra("result", quality));
    }

    @Override
    public void onSetSdcardVideoQualityResult(String deviceId, int iResult) {
        send(action("ACK_SET_SDCARD_QUALITY").putExtra("deviceId", deviceId).putExtra("result", iResult));
    }

    @Override
    public void onRecordWithoutAudio(String deviceId, int state) {
        send(action("RET_RECORD_WITHOUT_AUDIO").putExtra("deviceId", deviceId).putExtra("result", state));
    }

    @Override
    public void onSetRecordWithoutAudioResult(String deviceId, int iResult) {
        send(action("RET_SET_RECORD_WITHOUT_AUDIO").putExtra("deviceId", deviceId).putExtra("result", iResult));
    }

    /** The storage query's ack (DeviceCommander.requestSdCapacity). */
    @Override
    public void onAckStorage(int msgId, int result) {
        send(action("ACK_GET_SD_CARD_CAPACITY").putExtra("result", result));
    }

    /** The card format's ack (DeviceCommander.formatSdCard). */
    @Override
    public void onAckStorageFormat(int msgId, int result) {
        send(action("ACK_GET_SD_CARD_FORMAT").putExtra("result", result));
    }

    // Alarm and push page (PushSetActivity)

    /** The sets whose result MediaPlayer reports no callback for (none for settings 77, 40 and 88): the camera's ack is their answer. */
    private static final Map<Integer, String> ACKED_SETS = new HashMap<>();

    static {
        ACKED_SETS.put(77, "RET_SET_BUZZER");
        ACKED_SETS.put(40, "RET_SET_ALARM_INTERVAL");
        ACKED_SETS.put(88, "RET_SET_OBJECT_TRACKING");
    }

    /** The ack of such a set as its result: 9997 (taken) as the page's 0, another code as a failed set; a wrong password (9999) the pages read from the ack itself. */
    private static void ackedSet(int setting, int result) {
        String set = ACKED_SETS.get(setting);
        if (set != null && result != 9999) {
            send(action(set).putExtra("result", result == 9997 ? 0 : result));
        }
    }

    @Override
    public void onBuzzerEnable(String deviceId, int state) {
        send(action("RET_GET_BUZZER").putExtra("buzzerState", state));
    }

    @Override
    public void onAlarmIntervalTime(String deviceId, int seconds) {
        send(action("RET_GET_ALARM_INTERVAL").putExtra("result", seconds));
    }

    @Override
    public void onRedBlueAlarmLight(String deviceId, int state) {
        send(action("RED_BLUE_ALARM_LIGHT_ON").putExtra("result", state));
    }

    @Override
    public void onSpecialAlarmSound(String deviceId, int state) {
        send(action("RET_SPECIAL_ALARM_SOUND_ON").putExtra("result", state));
    }

    @Override
    public void onWhiteAlarmLight(String deviceId, int state) {
        send(action("RET_WHITE_ALARM_LIGHT_ON").putExtra("result", state));
    }

    @Override
    public void onSetRedBlueAlarmLightResult(String deviceId, int result) {
        send(action("RED_SET_BLUE_ALARM_LIGHT_ON").putExtra("result", result));
    }

    @Override
    public void onSetSpecialAlarmSoundResult(String deviceId, int result) {
        send(action("RET_SET_SPECIAL_ALARM_SOUND_ON").putExtra("result", result));
    }

    @Override
    public void onSetWhiteAlarmLightResult(String deviceId, int result) {
        send(action("RET_SET_WHITE_ALARM_LIGHT_ON").putExtra("result", result));
    }

    /** result 1: the camera's list of alarm accounts (ids) and how many it takes; else a set's result. */
    @Override
    public void onBindAlarmId(int deviceId, int result, int maxCount, String[] ids) {
        if (result == 1) {
            send(action("RET_GET_BIND_ALARM_ID").putExtra("data", ids).putExtra("max_count", maxCount));
        } else {
            send(action("RET_SET_BIND_ALARM_ID").putExtra("result", result));
        }
    }

    @Override
    public void onAckGetBindAlarmId(int msgId, int result) {
        send(action("ACK_RET_GET_BIND_ALARM_ID").putExtra("result", result));
    }

    @Override
    public void onAckSetBindAlarmId(int msgId, String deviceId, int result) {
        send(action("ACK_RET_SET_BIND_ALARM_ID").putExtra("result", result));
    }

    /** The alarm e-mail; smtpInfo: server, user, password, subject, content, the camera's id. */
    @Override
    public void onEmailWithSmtp(byte option, String email, int port, byte encrypt, String[] smtpInfo, byte reserve) {
        send(action("RET_GET_ALARM_EMAIL_WITHSMTP").putExtra("contactId", smtpInfo[5]).putExtra("result", (int) option)
                .putExtra("email", email).putExtra("smtpport", port).putExtra("SmptMessage", smtpInfo)
                .putExtra("encrypt", (int) encrypt).putExtra("isSupport", (int) reserve));
    }

    /**
     * The e-mail window's ack (DeviceCommander's e-mail query goes in that window), which the page reads as its query's;
     * a set's ack is also its result (vRetEmail reports none): 9997 (taken) as the e-mail page's 0, another code as a failed set.
     */
    @Override
    public void onAckSetAlarmEmail(int msgId, int result) {
        if ("setAlarmEmail".equals(DeviceCommander.getInstance().commandOf(msgId)) && result != 9999) {
            send(action("RET_SET_ALARM_EMAIL").putExtra("result", result == 9997 ? 0 : result));
        }
        send(action("ACK_RET_GET_ALARM_EMAIL").putExtra("result", result));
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
}
