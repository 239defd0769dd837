package command;

import android.content.Context;

import com.p2p.core.MediaPlayer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.cache.ResultListener;
import app.numparse.NumberParser;
import app.videosdk.VideoSdkManager;
import com.landalia.p2p.entity.GetDevStatus;
import logging.Logger2;
import protocol.ErrorCodeConstants;

/**
 * The commands the app sends to a device over P2P. Each command goes to the P2P library
 * (MediaPlayer's native methods) with the device id, the password in its P2P form, a message id
 * and the device's local address (0 when it is reached through the servers). The device answers
 * with the same message id, and MediaPlayer hands the answer to its SettingCallback. Settings are
 * numbered as in MediaPlayer.vRetNPCSettings.
 */
public class DeviceCommander {
    private static final String TAG = "DeviceCommander";
    private static final DeviceCommander INSTANCE = new DeviceCommander();

    private static final int SETTING_RECORD_MODE = 1;
    private static final int SETTING_RECORD_ENABLE = 16;
    private static final int SETTING_SDCARD_VIDEO_TIME = 19;
    private static final int SETTING_ALARM_INTERVAL = 40;
    private static final int SETTING_WHITE_LIGHT_SCHEDULE = 58;
    private static final int SETTING_BUZZER = 77;
    private static final int SETTING_WARM_LIGHT = 79;
    private static final int SETTING_DOWNLOAD_VIDEO_QUALITY = 80;
    private static final int SETTING_RED_BLUE_ALARM_LIGHT = 82;
    private static final int SETTING_SPECIAL_ALARM_SOUND = 83;
    private static final int SETTING_WHITE_ALARM_LIGHT = 84;
    private static final int SETTING_UPLOAD_CLOUD_PLAYBACK = 87;
    private static final int SETTING_OBJECT_TRACKING = 88;
    private static final int SETTING_VAS_PIC_CLOUD_STORAGE = 91;
    private static final int SETTING_SDCARD_VIDEO_QUALITY = 93;
    private static final int SETTING_RECORD_WITHOUT_AUDIO = 94;
    private static final int SETTING_PRE_RECORD = 95;
    private static final int SETTING_TIMED_RECORD_TIME = 96;

    private final Map<Integer, Integer> nextIds = new HashMap<>();
    private final Map<Integer, Integer> settingsBeingSet = new HashMap<>();
    private final Map<Integer, String> devicesBeingSet = new HashMap<>();
    private final Map<Integer, String> commandsSent = new HashMap<>();
    private final Map<Integer, String> passwordChecks = new HashMap<>();

    public static DeviceCommander getInstance() {
        return INSTANCE;
    }

    /**
     * The next message id in the window below limit; what was kept with it from its last use goes.
     */
    private synchronized int msgId(int limit) {
        Integer id = nextIds.get(limit);
        if (id == null || id >= limit) {
            id = limit - 1000;
        }
        nextIds.put(limit, id + 1);
        settingsBeingSet.remove(id);
        devicesBeingSet.remove(id);
        commandsSent.remove(id);
        passwordChecks.remove(id);
        return id;
    }

    /**
     * A device id as the P2P library takes it: ids written with a leading 0 carry the high bit.
     */
    private static int id(String contactId) {
        if (contactId != null && contactId.length() > 1 && contactId.startsWith("0")) {
            return NumberParser.INSTANCE.parseIntSafe(contactId.substring(1)) | 0x80000000;
        }
        return NumberParser.INSTANCE.parseIntSafe(contactId);
    }

    /**
     * A password already in its P2P form (EntryPassword) as the int the library takes.
     */
    private static int pwd(String password) {
        return (int) NumberParser.INSTANCE.parseLongSafe(password);
    }

    private void getSettings(String contactId, String password, int ip) {
        MediaPlayer.iGetNPCSettings(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_GET_NPC_SETTINGS), ip);
    }

    private void setSetting(String contactId, String password, int setting, int value, int ip) {
        MediaPlayer.iSetNPCSettings(id(contactId), pwd(password), setMsgId(setting, contactId), setting, value, ip);
    }

    /** The next message id of a setting's set, kept with the setting and the device so that the set's ack can be told apart (settingOf, setDeviceOf). */
    private synchronized int setMsgId(int setting, String contactId) {
        int msgId = msgId(ErrorCodeConstants.ACK_RET_SET_NPC_SETTINGS);
        settingsBeingSet.put(msgId, setting);
        devicesBeingSet.put(msgId, contactId);
        return msgId;
    }

    /** The setting that the set with this message id was for; -1: none. */
    public synchronized int settingOf(int msgId) {
        Integer setting = settingsBeingSet.get(msgId);
        return setting == null ? -1 : setting;
    }

    /** The device that the set with this message id was for; null: none. */
    public synchronized String setDeviceOf(int msgId) {
        return devicesBeingSet.get(msgId);
    }

    private void sendCmd(String contactId, String password, byte[] cmd, int ip) {
        MediaPlayer.iExtendedCmd(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_DEVICE_SETTING), cmd, cmd.length, ip);
    }

    /** A settings read whose ack is kept with the command that asks (commandOf). */
    private void getSettings(String contactId, String password, int ip, String command) {
        MediaPlayer.iGetNPCSettings(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_GET_NPC_SETTINGS, command), ip);
    }

    /** An extended command whose ack is kept with the command that sends it (commandOf). */
    private void sendCmd(String contactId, String password, byte[] cmd, int ip, String command) {
        MediaPlayer.iExtendedCmd(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_DEVICE_SETTING, command), cmd, cmd.length, ip);
    }

    /** The next message id in limit's window, kept with the command (this class's method) that sends it, so that its ack can be told apart (commandOf). */
    private synchronized int msgId(int limit, String command) {
        int msgId = msgId(limit);
        commandsSent.put(msgId, command);
        return msgId;
    }

    /** The command that the message id was drawn for; null: none kept. */
    public synchronized String commandOf(int msgId) {
        return commandsSent.get(msgId);
    }

    // Passwords

    /**
     * A password in the numeric form the P2P library and the servers use.
     */
    public String EntryPassword(String password) {
        return String.valueOf(MediaPlayer.EntryPwd(password == null ? "" : password));
    }

    /**
     * Encrypts password with key (the account's id or number) for the servers.
     */
    public String encodePassword(String key, String password, int encType) {
        return MediaPlayer.HTTPEncrypt(password, key, encType);
    }

    public String decodePassword(String key, String encoded, int encType) {
        byte[] plain = MediaPlayer.HTTPDecrypt(encoded, key, encType);
        return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    public byte[] encodePasswordBytes(byte[] password) {
        return MediaPlayer.P2PEntryPassword(password);
    }

    public byte[] decrypt(byte[] data, byte[] key, int flag) {
        return MediaPlayer.P2PEncryAndDecry(key, data, flag);
    }

    // Connection and status

    public void connectDevice(String contactId, String password, int ip) {
        checkPassword(contactId, password, ip);
    }

    /** A settings get whose ack tells whether the password is right; the device is kept by the message id (checkedDeviceOf). */
    public void checkPassword(String contactId, String password, int ip) {
        MediaPlayer.iGetNPCSettings(id(contactId), pwd(password), getMsgId(contactId), ip);
    }

    /** The next message id of a settings get, kept with the device whose password it checks. */
    private synchronized int getMsgId(String contactId) {
        int msgId = msgId(ErrorCodeConstants.ACK_RET_GET_NPC_SETTINGS);
        passwordChecks.put(msgId, contactId);
        return msgId;
    }

    /** The device whose password the get with this message id checked; null: none. */
    public synchronized String checkedDeviceOf(int msgId) {
        return passwordChecks.get(msgId);
    }

    /**
     * The devices' status from the P2P server (flag: the server type), handed to listener as the status JSON (GDevStatusEntity).
     */
    public void queryDevStatus(String[] contactIds, int flag, ResultListener<String> listener) {
        VideoSdkManager.INSTANCE.getMessageManager().getDevsStatusInfo(new GetDevStatus(contactIds, flag, false, 501), listener, 8, 0, (byte) 2);
    }

    /**
     * After a long stay in the background the P2P connections are rebuilt.
     */
    public void onAppForeground() {
        Logger2.info(TAG, "onAppForeground: reset network");
        MediaPlayer.native_notify_resetNetwork();
    }

    /**
     * MediaPlayer reports the sample rate of the audio a device sends when it differs from 16 kHz.
     */
    public void setSampleRate(Context context, int sampleRate) {
        Logger2.info(TAG, "setSampleRate: " + sampleRate);
    }

    // Firmware

    public void getDeviceInfo(String contactId, String password, int ip) {
        MediaPlayer.getDeviceVersion(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_DEVICE_INFO), ip);
    }

    public void checkDeviceUpdate(String contactId, String password, int ip) {
        MediaPlayer.checkDeviceUpdate(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_SYSTEM_VERSION, "checkDeviceUpdate"), ip);
    }

    public void doDeviceUpdate(String contactId, String password, int ip) {
        MediaPlayer.doDeviceUpdate(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_SYSTEM_VERSION, "doDeviceUpdate"), ip);
    }

    public void cancelDeviceUpdate(String contactId, String password, int ip) {
        MediaPlayer.cancelDeviceUpdate(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_SYSTEM_VERSION), ip);
    }

    // Settings the device reports all at once

    public void getNpcSettings(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void requestRecordStatus(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    /**
     * The storage query: extended command 0x50 alone (chosen: the tree holds only its reply, MediaPlayer.vRetExtenedCmd).
     */
    public void requestSdCapacity(String contactId, String password, int ip) {
        byte[] cmd = {0x50};
        MediaPlayer.iExtendedCmd(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_STORAGE), cmd, cmd.length, ip);
    }

    public void requestDeviceConfig(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void requestLightStatus(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void getWhiteLightState(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void getObjectTrackingSupport(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void getApModeSupport(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void getApIsWifiSetting(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void getNetType(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void getAlarmInterval(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void getDefenceWorkGroup(String contactId, String password, int ip) {
        getSettings(contactId, password, ip, "getDefenceWorkGroup");
    }

    public void getDeviceLanguage(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void getFtpConfigInfo(String contactId, String password, int ip) {
        getSettings(contactId, password, ip, "getFtpConfigInfo");
    }

    public void requestRtspSetting(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void queryRTSPState(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void queryVasState(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void queryCloudPlayback(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void queryUploadImageCloud(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    // Single settings

    public void setRecordType(String contactId, String password, int type, int ip) {
        setSetting(contactId, password, SETTING_RECORD_MODE, type, ip);
    }

    public void setRemoteRecord(String contactId, String password, int state, int ip) {
        setSetting(contactId, password, SETTING_RECORD_ENABLE, state, ip);
    }

    public void setAlarmRecordTime(String contactId, String password, int time, int ip) {
        setSetting(contactId, password, SETTING_SDCARD_VIDEO_TIME, time, ip);
    }

    public void setPreRecord(String contactId, String password, int state, int ip) {
        setSetting(contactId, password, SETTING_PRE_RECORD, state, ip);
    }

    /**
     * time: "HH:MM-HH:MM", sent as one value: start hour, start minute, end hour, end minute, a byte each, start hour highest.
     */
    public void setTimedRecordTime(String contactId, String password, String time, int ip) {
        int value = 0;
        for (String part : time.split("[:-]")) {
            value = value << 8 | (NumberParser.INSTANCE.parseIntSafe(part) & 0xff);
        }
        setSetting(contactId, password, SETTING_TIMED_RECORD_TIME, value, ip);
    }

    public void setRecordAudio(String contactId, String password, int state, int ip) {
        setSetting(contactId, password, SETTING_RECORD_WITHOUT_AUDIO, state, ip);
    }

    public void setSdcardQuality(String contactId, String password, int quality, int ip) {
        setSetting(contactId, password, SETTING_SDCARD_VIDEO_QUALITY, quality, ip);
    }

    public void setDownloadVideoQuality(String contactId, String password, int quality, int ip) {
        setSetting(contactId, password, SETTING_DOWNLOAD_VIDEO_QUALITY, quality, ip);
    }

    public void setUploadCloudPlayback(String contactId, String password, int state, int ip) {
        setSetting(contactId, password, SETTING_UPLOAD_CLOUD_PLAYBACK, state, ip);
    }

    public void setCloudStorageType(String contactId, String password, int type, int ip) {
        setSetting(contactId, password, SETTING_VAS_PIC_CLOUD_STORAGE, type, ip);
    }

    public void setObjectTracking(String contactId, String password, int state, int ip) {
        setSetting(contactId, password, SETTING_OBJECT_TRACKING, state, ip);
    }

    public void setAlarmInterval(String contactId, String password, int interval, int ip) {
        setSetting(contactId, password, SETTING_ALARM_INTERVAL, interval, ip);
    }

    public void setBuzzer(String contactId, String password, int state, int ip) {
        setSetting(contactId, password, SETTING_BUZZER, state, ip);
    }

    public void setRedBlueAlarmLight(String contactId, String password, int state, int ip) {
        setSetting(contactId, password, SETTING_RED_BLUE_ALARM_LIGHT, state, ip);
    }

    public void setSpecialAlarm(String contactId, String password, int state, int ip) {
        setSetting(contactId, password, SETTING_SPECIAL_ALARM_SOUND, state, ip);
    }

    public void setWhiteAlarmLight(String contactId, String password, int state, int ip) {
        setSetting(contactId, password, SETTING_WHITE_ALARM_LIGHT, state, ip);
    }

    /** Acked in the warm light's own window (MediaPlayer's onAckWarmLightSetting, which names the device the page checks). */
    public void setWhiteLightMode(String contactId, String password, int mode, int ip) {
        MediaPlayer.iSetNPCSettings(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_WARM_LIGHT_SETTING), SETTING_WARM_LIGHT, mode, ip);
    }

    /** Acked in the white light's own window (MediaPlayer's onAckWhiteLightSetting). */
    public void setWhiteLightSchedule(String contactId, String password, int mode, int ip) {
        MediaPlayer.iSetNPCSettings(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_WHITE_LIGHT_SETTING), SETTING_WHITE_LIGHT_SCHEDULE, mode, ip);
    }

    // Commands carried as bytes

    /**
     * A frame of CommandSender: rx and tx are the two ends, seq its message id.
     */
    public void sendCommand(int rx, int tx, int seq, byte[] frame, int ip) {
        MediaPlayer.iExtendedCmd(rx, tx, seq, frame, frame.length, ip);
    }

    public void sendData(String contactId, String password, byte[] data, int ip) {
        sendCmd(contactId, password, data, ip);
    }

    public void sendPresetCommand(String contactId, String password, byte[] data, int ip) {
        sendCmd(contactId, password, data, ip);
    }

    public void getGuardSetting(String contactId, String password, byte option, int ip) {
        sendCmd(contactId, password, new byte[]{option}, ip, "getGuardSetting");
    }

    public void setGuardSetting(String contactId, String password, byte[] setting, int ip) {
        sendCmd(contactId, password, setting, ip, "setGuardSetting");
    }

    public void getGuardPlan(String contactId, String password, int ip) {
        getSettings(contactId, password, ip);
    }

    public void setGuardPlan(String contactId, String password, byte[] plan, int ip) {
        sendCmd(contactId, password, plan, ip, "setGuardPlan");
    }

    public void sendGuardPlanSetting(String contactId, String password, byte[] setting, int ip) {
        sendCmd(contactId, password, setting, ip, "sendGuardPlanSetting");
    }

    public void sendWhiteLightCmd(String contactId, String password, byte[] cmd, int ip) {
        sendCmd(contactId, password, cmd, ip);
    }

    public void setWhiteLightScheduleInfo(String contactId, String password, byte[] schedule, int ip) {
        sendCmd(contactId, password, schedule, ip);
    }

    // Network

    public void getWifiList(String contactId, String password, int ip) {
        MediaPlayer.iGetNPCWifiList(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_NETWORK), ip);
    }

    public void setWifi(String contactId, String password, int type, String ssid, String wifiPassword, int ip) {
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pass = wifiPassword.getBytes(StandardCharsets.UTF_8);
        MediaPlayer.iSetNPCWifi(id(contactId), type, msgId(ErrorCodeConstants.ACK_RET_NETWORK_CONFIG), ip,
                name, name.length, pass, pwd(password), pass.length);
    }

    public void setApStaWifiInfo(String contactId, String password, String ssid, String wifiPassword, int type, int ip) {
        setWifi(contactId, password, type, ssid, wifiPassword, ip);
    }

    public void setNetType(String contactId, String password, int type, int ip) {
        MediaPlayer.iSetNPCSettings(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_NETWORK_CONFIG), 0, type, ip);
    }

    public void setApMode(String contactId, String password, int mode, int ip) {
        MediaPlayer.iSetNPCSettings(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_NETWORK_CONFIG), 1, mode, ip);
    }

    // Alarms

    public void getAlarmEmail(String contactId, String password, int ip) {
        MediaPlayer.iGetNPCEmail(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_SET_ALARM_EMAIL), ip);
    }

    public void setAlarmEmail(String contactId, String password, byte option, String sender, int smtpPort,
                              String smtpServer, String title, String user, String userPassword, String receiver,
                              byte encrypt, byte reserve, int reserve2, int ip) {
        MediaPlayer.SetRobortEmailNew(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_SET_ALARM_EMAIL, "setAlarmEmail"),
                option, sender, smtpPort, smtpServer, title, receiver.getBytes(StandardCharsets.UTF_8), user,
                userPassword, encrypt, reserve, reserve2, ip, 0);
    }

    public void getBindAlarmId(String contactId, String password, int ip) {
        MediaPlayer.iGetBindAlarmId(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_GET_BIND_ALARM_ID), ip);
    }

    public void setBindAlarmId(String contactId, String password, int count, String[] alarmIds, int ip) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = id(alarmIds[i]);
        }
        MediaPlayer.iSetBindAlarmId(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_SET_BIND_ALARM_ID), ip, ids, count);
    }

    public void downloadAlarmImage(String contactId, String password, String devicePath, String localPath) {
        MediaPlayer.GetAllarmImage(id(contactId), pwd(password), devicePath, localPath);
    }

    // Device and its passwords

    public void rebootDevice(String contactId, String password, int ip) {
        MediaPlayer.iSendCtlCmd(id(contactId), 1);
    }

    public void sendCommand(String contactId, String password, int command, int ip) {
        MediaPlayer.iSendCtlCmd(id(contactId), command);
    }

    public void formatSdCard(String contactId, String password, int sdId, int ip) {
        MediaPlayer.iSetNPCSettings(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_STORAGE_FORMAT), sdId, 1, ip);
    }

    public void setVisitorUnlock(String contactId, String password, int permission, int ip) {
        MediaPlayer.iSetNPCSettings(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_SET_NPC_SETTINGS), 0, permission, ip);
    }

    public void setDevicePwd(String contactId, String password, String newPassword, String newUserPassword,
                             String newVisitorPassword, int ip) {
        byte[] pass = newUserPassword.getBytes(StandardCharsets.UTF_8);
        byte[] code = newVisitorPassword.getBytes(StandardCharsets.UTF_8);
        MediaPlayer.iSetDevicePwd(id(contactId), msgId(ErrorCodeConstants.ACK_RET_SET_DEVICE_PASSWORD), pwd(password),
                pwd(newPassword), newPassword.length(), pass, pass.length, code, code.length);
    }

    public void setDevicePwd(String contactId, String password, String newPassword, int ip) {
        setDevicePwd(contactId, password, newPassword, newPassword, newPassword, ip);
    }

    public void setVisitorPwd(String contactId, String password, String visitorPassword, int ip) {
        byte[] code = visitorPassword.getBytes(StandardCharsets.UTF_8);
        MediaPlayer.iSetDevicePwd(id(contactId), msgId(ErrorCodeConstants.ACK_RET_SET_VISITOR_DEVICE_PASSWORD), pwd(password),
                pwd(password), 0, new byte[0], 0, code, code.length);
    }

    public void initDevicePassword(String contactId, String password, String userPassword, String visitorPassword, int ip) {
        byte[] pass = userPassword.getBytes(StandardCharsets.UTF_8);
        byte[] code = visitorPassword.getBytes(StandardCharsets.UTF_8);
        MediaPlayer.iSetInitPassword(id(contactId), pwd(password), ip, pass.length, pass,
                msgId(ErrorCodeConstants.ACK_RET_SET_DEVICE_PASSWORD), (int) (System.currentTimeMillis() / 1000), code, code.length);
    }

    /** A time query: the camera acks it with 9997 for the right password (MediaPlayerSettings' ACK_RET_GET_TIME). */
    public void verifyDevicePassword(String contactId, String password, int ip) {
        MediaPlayer.iGetNPCDateTime(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_GET_NPC_TIME), ip);
    }

    public void sendCMDSetRTSP(String contactId, String password, int state, int ip) {
        MediaPlayer.iSetNPCSettings(id(contactId), pwd(password), msgId(ErrorCodeConstants.ACK_RET_RTSP), 0, state, ip);
    }

    public void sendCMDSetRTSPPassword(String contactId, String password, String rtspPassword, String oldRtspPassword, int ip) {
        byte[] pass = rtspPassword.getBytes(StandardCharsets.UTF_8);
        byte[] old = oldRtspPassword == null ? new byte[0] : oldRtspPassword.getBytes(StandardCharsets.UTF_8);
        MediaPlayer.iSetRTSPPwd(id(contactId), msgId(ErrorCodeConstants.ACK_RET_RTSP_CONFIG), pwd(password),
                pwd(rtspPassword), pass.length, pass, pass.length, old, old.length);
    }
}
