/*
 * Every method has an empty default body, so a class can implement the interface and override any
 * subset. A new method added with a body leaves every existing implementer compiling. Values
 * arrive as plain ints, bytes, Strings and arrays, and nothing here checks or converts them, so
 * their ranges and meanings rest with the caller and the overriding code. Because the defaults
 * exist, an override written with a mistyped parameter list compiles as a separate, never-called
 * method; marking overrides with @Override makes the compiler catch that.
 */
package callback;

import java.util.ArrayList;

/**
 * What MediaPlayer hands on from the P2P library: a device's answers to the app's commands and
 * settings (by message id, see command.DeviceCommander), its settings and states, lists and
 * notifications. Each answer the implementer does not take is dropped.
 */
public interface SettingCallback {
    /**
     * Parameter names such as arg2, p2 and p3 carry no meaning from one method to the next; only
     * the position and type of each argument identify it.
     */
    default void onAckAlarmLevel(int arg2, int p2) {
    }

    default void onAckAlarmLevelSetting(int arg2, int p2) {
    }

    default void onAckAlarmLight(String p1, int p2) {
    }

    /**
     * A Query method and its plain counterpart are separate defaults, so overriding one leaves the
     * other a no-op.
     */
    default void onAckAlarmLightQuery(String p1, int p2) {
    }

    default void onAckAlarmSound(String p1, int p2) {
    }

    default void onAckAlarmSoundQuery(String p1, int p2) {
    }

    default void onAckCalibration(int arg2, int p2) {
    }

    default void onAckCalibrationQuery(int arg2, int p2) {
    }

    default void onAckCalibrationState(int arg2, int p2) {
    }

    default void onAckCloud(int arg2, int p2) {
    }

    default void onAckCloudConfig(int arg2, int p2) {
    }

    default void onAckCruise(int arg2, int p2) {
    }

    default void onAckCruiseQuery(int arg2, int p2) {
    }

    /**
     * From here the acks take a String first and two ints after it; an override must copy this
     * exact order of types.
     */
    default void onAckDeviceConfig(String p1, int arg2, int p3) {
    }

    default void onAckDeviceFeature(String p1, int arg2, int p3) {
    }

    default void onAckDeviceInfo(String p1, int arg2, int p3) {
    }

    default void onAckDeviceMode(String p1, int arg2, int p3) {
    }

    default void onAckDeviceModeQuery(String p1, int arg2, int p3) {
    }

    default void onAckDeviceParam(String p1, int arg2, int p3) {
    }

    default void onAckDeviceParamQuery(String p1, int arg2, int p3) {
    }

    default void onAckDeviceSetting(String p1, int arg2, int p3) {
    }

    default void onAckDeviceState(String p1, int arg2, int p3) {
    }

    default void onAckDeviceStateQuery(String p1, int arg2, int p3) {
    }

    /**
     * This one puts its String in the middle, unlike the acks around it, so copying a neighbour's
     * signature would not override it.
     */
    default void onAckDisable(int arg2, String p2, int p3) {
    }

    default void onAckDisableSetting(int arg2, int p2) {
    }

    default void onAckDisableState(int arg1, int p2) {
    }

    default void onAckEnableState(int arg2, int p2) {
    }

    default void onAckGeneralResult(String p1, int p2) {
    }

    /**
     * Unlike the two-int acks above, this one has a trailing String.
     */
    default void onAckGetAlarmLevel(int arg2, int p2, String p3) {
    }

    default void onAckGetAllValue(int arg1, int arg2, int p3) {
    }

    default void onAckGetBindAlarmId(int arg2, int p2) {
    }

    default void onAckGetFriendsStatus(int arg2, String p2, int p3) {
    }

    default void onAckGetGarbageList(int arg2, String p2, int p3) {
    }

    default void onAckGetNpcSettings(int arg2, int p2) {
    }

    default void onAckGetNpcTime(String p1, int arg2, int p3) {
    }

    default void onAckLight(String p1, int p2) {
    }

    /**
     * Only two parameters here, where the light acks before it take the same String and int under
     * other names.
     */
    default void onAckLightColor(String p1, int arg3) {
    }

    default void onAckLightMode(String p1, int p2) {
    }

    default void onAckLightQuery(String p1, int p2) {
    }

    default void onAckLightSchedule(String p1, int p2) {
    }

    default void onAckLinkage(int arg2, int p2) {
    }

    default void onAckLinkageQuery(int arg2, int p2) {
    }

    default void onAckMobileServer(int arg2, int p2) {
    }

    default void onAckNetwork(int arg2, int p2) {
    }

    default void onAckNetworkConfig(int arg2, int p2) {
    }

    default void onAckPreset(int arg2, int p2) {
    }

    default void onAckPresetQuery(int arg2, int p2) {
    }

    default void onAckRemoteConfig(int arg2, int p2) {
    }

    default void onAckRemoteControl(int arg2, int p2) {
    }

    default void onAckRemoteQuery(int arg2, int p2) {
    }

    default void onAckResponse(int arg2, int p2) {
    }

    default void onAckResponseState(int arg2, int p2) {
    }

    default void onAckRtsp(int arg2, int p2) {
    }

    default void onAckRtspConfig(int arg2, int p2) {
    }

    default void onAckSceneMode(int arg2, int p2) {
    }

    default void onAckSchedule(int arg2, int p2) {
    }

    default void onAckScheduleQuery(int arg2, int p2) {
    }

    default void onAckSearch(String p1, int arg2, int p3) {
    }

    default void onAckSearchList(int arg2, String p2, int p3) {
    }

    default void onAckSearchResult(String p1, int arg2, int p3) {
    }

    default void onAckSetAlarmEmail(int arg2, int p2) {
    }

    default void onAckSetAlarmLevel(int arg2, int p2) {
    }

    default void onAckSetAlarmRecord(int arg2, int p2) {
    }

    /**
     * The String is in the middle again, while the get counterpart onAckGetBindAlarmId takes two
     * ints.
     */
    default void onAckSetBindAlarmId(int arg2, String p2, int p3) {
    }

    default void onAckSetDevicePassword(String p1, int arg2, int p3) {
    }

    /**
     * A separate default from onAckSetDevicePassword with the same parameter types, so each must
     * be overridden on its own.
     */
    default void onAckSetVisitorDevicePassword(String p1, int arg2, int p3) {
    }

    default void onAckSetDoorSilentTime(int arg2, int p2) {
    }

    default void onAckSetDoorbellRing(int arg2, int p2) {
    }

    default void onAckSetGarbageList(int arg2, int p2) {
    }

    default void onAckSetNpcSettings(int arg2, int p2) {
    }

    default void onAckSetNpcTime(int arg2, int p2) {
    }

    default void onAckSetSmartWarning(int arg2, int p2) {
    }

    default void onAckSetUpgradeNotice(int arg2, int p2) {
    }

    default void onAckSmartWarning(int arg2, int p2) {
    }

    default void onAckSound(String p1, int p2) {
    }

    default void onAckSoundQuery(String p1, int p2) {
    }

    default void onAckStorage(int arg2, int p2) {
    }

    default void onAckStorageFormat(int arg2, int p2) {
    }

    default void onAckSystemVersion(int arg2, int p2) {
    }

    default void onAckTracking(int arg2, int p2) {
    }

    default void onAckWarmLightSetting(String p1, int p2) {
    }

    default void onAckWarningConfig(int arg2, int p2) {
    }

    default void onAckWarningSettings(int arg2, int p2) {
    }

    default void onAckWhiteLightSetting(String p1, int p2) {
    }

    default void onActiveAlarm(String p1, int p2) {
    }

    default void onAlarmAddVolume(String p1, int p2) {
    }

    /**
     * Java bytes are signed, so a byte above 127 arrives negative: the byte 0xC8 is -56 here, and
     * ctl & 0xFF gives back 200. The same holds for every byte parameter below.
     */
    default void onAlarmCenter(int p1, byte ctl, String ip, int port, String alarm_center) {
    }

    default void onAlarmCenterState(byte state) {
    }

    /**
     * The list holds int arrays whose length this interface does not fix, so an override reads
     * each array's own length.
     */
    default void onAlarmCodeStatus(int type, ArrayList<int[]> area_csv, int p3, int p4) {
    }

    default void onAlarmIntervalTime(String p1, int p2) {
    }

    default void onAlarmLevelState(String p1, byte nlevel, byte nsmart) {
    }

    default void onAlarmMusicLevel(String p1, int level, int level1) {
    }

    default void onAlarmMusicLoop(int p1) {
    }

    default void onAlarmMusicType(int p1) {
    }

    default void onAlarmPushState(int p1) {
    }

    default void onAlarmSensitivity(String p1, int p2) {
    }

    /**
     * len arrives apart from the array, so an override that reads only the first len bytes keeps
     * to the count it is given.
     */
    default void onAppUpdateNotify(int iDesID, byte[] data, int len) {
    }

    default void onArmState(int p1) {
    }

    /**
     * p1 is a long, and status is a signed byte, read as status & 0xFF for the range 0 to 255.
     */
    default void onAuthManageMsgNotify(long p1, byte status, byte[] sNotifyMsg, int nlen) {
    }

    default void onBindAlarmId(int iDesID, int iResult, int iMaxCount, String[] p4) {
    }

    /**
     * Java shorts are signed too: values above 32767 arrive negative, and & 0xFFFF gives back the
     * unsigned value. The four arrays arrive separately, next to width and height.
     */
    default void onBodyDetectData(byte type, int width, int height, short[] left, short[] top, short[] right, short[] bottom) {
    }

    default void onBuzzerEnable(String p1, int p2) {
    }

    default void onCancelDeviceUpdate(int result_flag) {
    }

    default void onChannelNumber(byte channelNo) {
    }

    default void onCheckDeviceUpdate(String p1, int vertion, String sCurrVersion, String sNewVerion) {
    }

    default void onClearAlarmCodeGroup(int result) {
    }

    default void onCustomCmd(int p1, int iLen, byte[] data) {
    }

    default void onDefenceAreaList(int p1, ArrayList<int[]> area_csv) {
    }

    default void onDefenceAreaState(int p1) {
    }

    default void onDelayAlarmPower(String p1, int p2) {
    }

    default void onDeviceNotSupport(String p1) {
    }

    /**
     * The count comes first, then the arrays, one of them two-dimensional (int[][]). The signed
     * byte p8 sits between int arrays and long[] times, so the argument order has to be copied
     * exactly.
     */
    default void onDeviceStatus(int nCount, String[] sDevID, int[] setFlag, int[] status, int[] level, int[] active, int[] defence, byte p8, long[] times, int[][] mDoorRec, int[][] mBellRec, int[] a, short[] mSetFlag) {
    }

    default void onDoDeviceUpdate(String p1, int result_flag, int state_flag) {
    }

    default void onDoorHumanFlag(String p1, byte new_doorFlag, byte new_humanFlag) {
    }

    default void onDoorbellVoltage(int time) {
    }

    default void onDoubleCameraZoom(String p1, int p2) {
    }

    default void onDownloadVideoQuality(String p1, int p2) {
    }

    /**
     * boption, p4 and reserve1 are signed bytes, and smtpInfo is a String array of unfixed length.
     */
    default void onEmailWithSmtp(byte boption, String emailaddress, int port, byte p4, String[] smtpInfo, byte reserve1) {
    }

    default void onEmptyGroup(String p1, int group) {
    }

    default void onExtCmd2C(String p1) {
    }

    /**
     * The ExtCmd methods pass their command bytes through as they came, and nothing here parses
     * them. Some take a leading String, some a device id with a separate length, and some only the
     * array.
     */
    default void onExtCmd58(byte[] sCmd) {
    }

    default void onExtCmd5B(byte[] sCmd) {
    }

    default void onExtCmd69(byte[] sCmd) {
    }

    /**
     * This one takes a single byte, not an array, unlike the other ExtCmd methods.
     */
    default void onExtCmd6E(String p1, byte p2) {
    }

    /**
     * nLen arrives apart from sCmd, as with len in onAppUpdateNotify.
     */
    default void onExtCmd84(int iDesID, byte[] sCmd, int nLen) {
    }

    default void onExtCmd95(int iDesID, byte[] sCmd, int nLen) {
    }

    default void onExtCmdB5(String p1, byte[] sCmd) {
    }

    default void onExtCmdBA(String p1, byte[] sCmd) {
    }

    default void onExtCmdD6(String p1, byte[] sCmd) {
    }

    default void onExtCmdD7(String p1, byte[] sCmd) {
    }

    default void onExtCmdDF(String p1, byte[] sCmd) {
    }

    default void onExtCmdE3(String p1, byte[] sCmd) {
    }

    default void onExtCmdE6(String p1, byte[] sCmd) {
    }

    default void onExtCmdF1(String p1, byte[] sCmd) {
    }

    default void onExtCmdF3(String p1, byte[] sCmd) {
    }

    default void onExtCmdF5(String p1, byte[] sCmd) {
    }

    default void onExtCmdF8(String p1, byte[] sCmd) {
    }

    default void onExtCmdF9(String p1, byte[] sCmd) {
    }

    default void onExtCmdFC(byte[] sCmd) {
    }

    /**
     * The trailing boolean is the only boolean parameter in this interface.
     */
    default void onFriendsStatus(int nCount, String[] sDevID, int[] status, int[] active, boolean all) {
    }

    default void onFullScreenMode(int p1) {
    }

    default void onGetAlarmImage(int sessId, String alarmId, int width) {
    }

    default void onGetDeviceVersion(int version, String verStr, int mac1, int mac2, int mac3, int status) {
    }

    default void onGroupInfo(String p1, int group, int max) {
    }

    default void onGroupLimit(String p1, byte group, byte max) {
    }

    /**
     * The online and offline group messages have the same parameter list yet are separate
     * defaults, so a class that overrides only this one drops the offline ones.
     */
    default void onGroupMessage(String sSrcUserIDStr, int iSrcUserIDInt, int iGroupID, byte[] sMsg, int iMsgLen, int nError) {
    }

    default void onGroupMessageAck(String sSrcUserID, int iSrcUserID, int nError) {
    }

    default void onHdrEnable(String p1, int p2) {
    }

    default void onHideSdcardInfo(String p1, int p2) {
    }

    /**
     * len arrives apart from data; type and ctx are plain ints this interface does not interpret.
     */
    default void onHttpProxyResp(byte[] data, int len, int type, int ctx) {
    }

    default void onIdList(String p1, String[] strId, int nSrcID) {
    }

    default void onImageMode(int p1) {
    }

    default void onInitPassword(int iResult) {
    }

    default void onIpcMusicIndex(String p1, int p2) {
    }

    default void onIpcVolume(String p1, int p2) {
    }

    default void onIrCut(String p1, int p2) {
    }

    default void onIrLedState(int p1) {
    }

    default void onLampState(String p1, int p2) {
    }

    default void onLampTime(String p1, int p2) {
    }

    default void onLightFrequency(int iMsg_frequency) {
    }

    default void onLoginAnother(int iResult) {
    }

    default void onMessage(String p1, String p2) {
    }

    default void onMicVolume(String p1, int p2) {
    }

    default void onMonitorTime(int p1) {
    }

    default void onMotionAlarmEnable(String p1, int p2) {
    }

    default void onMotionAlarmSensitivity(int p1) {
    }

    default void onMotionPir(int p1) {
    }

    default void onMotionRect(int p1) {
    }

    default void onMotionSensitivity(int iDesID, int p2) {
    }

    default void onMusicTime(int p1) {
    }

    default void onMusicVolume(int p1) {
    }

    /**
     * With the default body, log lines from this path are dropped; an override can route them to
     * the app's logging.
     */
    default void onNativeLog(int level, String tag, String message) {
    }

    /**
     * nCount arrives next to two arrays, and the arrays' own lengths are not checked against it
     * here.
     */
    default void onNpcSettings(int iDesID, int nCount, int[] iSettingID, int[] iValue) {
    }

    default void onNpcTime(String sDeviceTime) {
    }

    default void onNpcTimeError(int iResult) {
    }

    /**
     * iCount comes with three arrays of different types (int, int and String), none checked
     * against it here.
     */
    default void onNpcWifiList(int iResult, int iCurrentId, int iCount, int[] iTypes, int[] iStrengths, String[] sWifiList) {
    }

    default void onObjectTrackingSpliteSupport(String p1, int p2) {
    }

    default void onObjectTrackingSupport(String p1, int p2) {
    }

    default void onOfflineGroupMessage(String sSrcUserIDStr, int iSrcUserIDInt, int iGroupID, byte[] sMsg, int iMsgLen, int nError) {
    }

    default void onPowerFrequency(String p1, int p2) {
    }

    default void onRecordEnable(int p1) {
    }

    /**
     * iFileType and bEnd are signed bytes; bEnd is compared as a number, not as a boolean.
     */
    default void onRecordFilesList(String[] files, byte iFileType, byte bEnd) {
    }

    default void onPreRecord(String deviceId, int state) {
    }

    default void onRecordPlanTime(String deviceId, int time) {
    }

    default void onRecordMode(int p1) {
    }

    default void onRecordQuality(int iDesID, int p2) {
    }

    default void onRecordWithoutAudio(String p1, int p2) {
    }

    default void onRedBlueAlarmLight(String p1, int p2) {
    }

    default void onRedLightState(String p1, int p2) {
    }

    /**
     * diskid is the one byte among ints here, so it has to stay a byte in an override.
     */
    default void onSdCardStorageInfo(int p1, int p2, byte diskid, int p4) {
    }

    default void onSdcardLessSpace(int p1) {
    }

    default void onSdcardVideoQuality(String p1, int p2) {
    }

    default void onSdcardVideoTime(int p1) {
    }

    /**
     * The Set...Result methods from here on are separate from the reading methods above, for
     * example onActiveAlarm, so overriding one does not deliver the other.
     */
    default void onSetActiveAlarmResult(String p1, int iResult) {
    }

    default void onSetAlarmMusicLoopResult(int iResult) {
    }

    default void onSetAlarmMusicTypeResult(int iResult) {
    }

    default void onSetAlarmPushResult(int iResult) {
    }

    default void onSetAlarmTypeResult(String p1, int iResult) {
    }

    default void onSetArmStateResult(String p1, int iResult) {
    }

    default void onSetDoorbellConfigResult(int iResult) {
    }

    default void onSetDoubleCameraZoomResult(String p1, int iResult) {
    }

    default void onSetDownloadVideoQualityResult(String p1, int p2) {
    }

    default void onSetFullScreenModeResult(int iResult) {
    }

    default void onSetHdrEnableResult(String p1, int iResult) {
    }

    default void onSetImageModeResult(int iResult) {
    }

    default void onSetIpcVolumeResult(String p1, int iResult) {
    }

    default void onSetIrLedResult(int iResult) {
    }

    default void onSetLampTimeResult(String p1, int iResult) {
    }

    default void onSetLightFrequencyResult(int iResult) {
    }

    default void onSetMenuNameResult(String p1, int iResult) {
    }

    default void onSetMicVolumeResult(String p1, int iResult) {
    }

    default void onSetMonitorTimeResult(int iResult) {
    }

    default void onSetMotionAlarmEnableResult(String p1, int iResult) {
    }

    default void onSetMotionPirResult(int iResult) {
    }

    default void onSetMotionRectResult(int iResult) {
    }

    /**
     * This result takes a device id as an int, where its neighbours take a String or nothing.
     */
    default void onSetMotionSensitivityResult(int iDesID, int iResult) {
    }

    default void onSetMusicTimeResult(int iResult) {
    }

    default void onSetPowerFrequencyResult(String p1, int iResult) {
    }

    default void onSetRecordEnableResult(int iResult) {
    }

    default void onSetPreRecordResult(String deviceId, int iResult) {
    }

    default void onSetRecordPlanTimeResult(String deviceId, int iResult) {
    }

    default void onSetRecordModeResult(int iResult) {
    }

    default void onSetRecordQualityResult(int iResult) {
    }

    default void onSetRecordWithoutAudioResult(String p1, int iResult) {
    }

    default void onSetRedBlueAlarmLightResult(String p1, int iResult) {
    }

    default void onSetRedLightStateResult(String p1, int iResult) {
    }

    default void onSetRemoteDefenceResult(int iResult) {
    }

    default void onSetSdcardLessSpaceResult(int iResult) {
    }

    default void onSetSdcardVideoQualityResult(String p1, int iResult) {
    }

    default void onSetSdcardVideoTimeResult(int iResult) {
    }

    default void onSetSoftwareTimeZoneResult(String p1, int iResult) {
    }

    default void onSetSpecialAlarmSoundResult(String p1, int iResult) {
    }

    default void onSetTimeZoneResult(int iResult) {
    }

    default void onSetUploadCloudPlaybackResult(String p1, int iResult) {
    }

    /**
     * The second parameter is named p2 here, not iResult, but it keeps the same position and type
     * as in the other results.
     */
    default void onSetVasPicCloudStorageResult(String p1, int p2) {
    }

    default void onSetVideoMirrorResult(String p1, int iResult) {
    }

    default void onSetVideoQualityResult(int iResult) {
    }

    default void onSetWhiteAlarmLightResult(String p1, int iResult) {
    }

    default void onSetWifiEnableResult(String p1, int iResult) {
    }

    default void onSmartMotion(String p1, int p2) {
    }

    default void onSpecialAlarmSound(String p1, int p2) {
    }

    /**
     * The SubCmd methods pass their bytes through undecoded, like the ExtCmd ones above.
     */
    default void onSubCmdGetConfig(String p1, byte[] sCmd) {
    }

    default void onSubCmdGetList(String p1, byte[] sCmd) {
    }

    default void onSubCmdGetState(String p1, byte[] sCmd) {
    }

    default void onSubCmdNotify(String p1, byte[] sCmd) {
    }

    default void onSubCmdSetConfig(String p1, byte[] sCmd) {
    }

    default void onSubCmdSetState(String p1, byte[] sCmd) {
    }

    /**
     * A single byte here, not an array like the other SubCmd methods.
     */
    default void onSubCmdSwitch(String p1, byte p2) {
    }

    /**
     * Three signed bytes come before the int array, whose length nTotal may or may not match;
     * nothing here compares them.
     */
    default void onSwitchIndexList(byte nSwitch, byte nIndex, byte nTotal, int[] values) {
    }

    default void onSystemMessage(String p1) {
    }

    /**
     * p1 is a long, and nlen arrives apart from sNotifyMsg, as in onAuthManageMsgNotify.
     */
    default void onSystemMsgNotify(long p1, int nMsgType, byte[] sNotifyMsg, int nlen) {
    }

    default void onTimeZone(int iDesID, int p2) {
    }

    default void onUploadCloudPlaybackSupport(String p1, int p2) {
    }

    default void onUsbStorageInfo(int p1, int p2, int p3, int p4) {
    }

    default void onVasPicCloudStorageStatus(String p1, int p2) {
    }

    default void onVideoQuality(int p1) {
    }

    default void onVirtualDualCameraSupport(String p1, int p2) {
    }

    default void onVoltage(String p1, int p2) {
    }

    default void onWarmLightSetting(String p1, int p2) {
    }

    default void onWhiteAlarmLight(String p1, int p2) {
    }

    /**
     * The last default, as empty as every one before it.
     */
    default void onWhiteLightSchedule(String p1, int p2) {
    }
}
