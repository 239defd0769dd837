/*
 * Turns a device's reported setting list into per-feature capability fields. Callers pass a count
 * and two parallel arrays of setting ids and values, through the three-argument constructor or
 * setNPCSetting. Both store the arrays and run setSupportItemState, which walks the pairs once and
 * writes the matching fields. A capability field starts at -1, becomes -2 when its id appears with
 * a value outside the accepted set, and otherwise takes the value or a fixed 1. Getters expose the
 * results, and plain setters let callers overwrite any field directly.
 */
package com.landalia.g_saas.entity;

import com.landalia.p2p.utils.LogUtils2;

import java.io.Serializable;
import java.util.Arrays;

import app.device4.DeviceSettingKits;

public class ContactConfig implements Serializable {
    private static final String TAG = "ContactConfig";

    /**
     * Number of id/value pairs to parse; setSupportItemState reads this many entries from both
     * arrays, so each array must hold at least iCount elements.
     */
    private int iCount;
    /**
     * Setting ids, index-aligned with iValue; the array is stored by reference, so later changes
     * by the caller show up in toString and in any re-run of setSupportItemState.
     */
    private int[] iSettingID;
    private int[] iValue;

    /**
     * -1 means the matching id never appeared in the parsed arrays; -2, assigned by
     * setSupportItemState, means it appeared with a value that was not accepted.
     */
    private int supportWhiteLight = -1;
    private int supportRtspPwd = -1;
    private int supportApMode = -1;
    private int support433Doorbell = -1;
    private int supportSecupgdev = -1;
    private int supportIRAlarm = -1;
    private int supportExtlineAlarmIN = -1;
    private int supportExtlineAlarmOUT = -1;
    /**
     * Not written by setSupportItemState; it leaves -1 only through setSupportDefenceControl.
     */
    private int supportDefenceControl = -1;
    private int supportCloudPlayBackQuality = -1;

    private int supporRedBlueAlarmLight = -1;
    private int supportSpecialAlarmSound = -1;
    /**
     * Like supportDefenceControl, only its setter changes it from -1.
     */
    private int supportRedLight = -1;
    private int doubleCameraZoomStatus = -1;

    /**
     * Set to 1 whenever id 88 appears, whatever its value.
     */
    private int supportSpliteObjectTracing = -1;

    private int supportUploadCloudPlayBack = -1;

    /**
     * Set to 1 by the mere presence of id 90.
     */
    private int hideSDCardInfo = -1;

    private int uploadImageCloud = -1;
    private int virtualCameraSupport = -1;
    private int lockState = -1;
    /**
     * Starts at 0 rather than -1, so a device that never reports id 93 reads as 0; otherwise it
     * holds that id's raw value.
     */
    private int sdcardVideoQuality = 0; // sd卡视频画质
    /**
     * Copied raw from id 94, with 0 kept when the id is absent.
     */
    private int recordNoAudio = 0; // 0 有声音，1 录制无声视频
    /**
     * Stays -1 when id 20 is absent; when present it holds any value except -1, which becomes -2.
     */
    private int supportTimeZone = -1;//支持夏令时

    public ContactConfig() {
    }

    public int getDoubleCameraZoomStatus() {
        return doubleCameraZoomStatus;
    }

    public int getHideSDCardInfo() {
        return hideSDCardInfo;
    }

    public int getLockState() {
        return lockState;
    }

    public int getRecordNoAudio() {
        return recordNoAudio;
    }

    public int getSdcardVideoQuality() {
        return sdcardVideoQuality;
    }

    public int getSupporRedBlueAlarmLight() {
        return supporRedBlueAlarmLight;
    }

    public int getSupport433Doorbell() {
        return support433Doorbell;
    }

    public int getSupportApMode() {
        return supportApMode;
    }

    public int getSupportCloudPlayBackQuality() {
        return supportCloudPlayBackQuality;
    }

    public int getSupportDefenceControl() {
        return supportDefenceControl;
    }

    public int getSupportExtlineAlarmIN() {
        return supportExtlineAlarmIN;
    }

    public int getSupportExtlineAlarmOUT() {
        return supportExtlineAlarmOUT;
    }

    public int getSupportIRAlarm() {
        return supportIRAlarm;
    }

    public int getSupportRedLight() {
        return supportRedLight;
    }

    public int getSupportRtspPwd() {
        return supportRtspPwd;
    }

    public int getSupportSecupgdev() {
        return supportSecupgdev;
    }

    public int getSupportSpecialAlarmSound() {
        return supportSpecialAlarmSound;
    }


    public int getSupportWhiteLight() {
        return supportWhiteLight;
    }

    public int getUploadImageCloud() {
        return uploadImageCloud;
    }

    public int getVirtualCameraSupport() {
        return virtualCameraSupport;
    }

    public void setDoubleCameraZoomStatus(int doubleCameraZoomStatus) {
        this.doubleCameraZoomStatus = doubleCameraZoomStatus;
    }

    public void setHideSDCardInfo(int hideSDCardInfo) {
        this.hideSDCardInfo = hideSDCardInfo;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    /**
     * Fields are not reset before parsing, so a second call only overwrites fields whose ids
     * appear in the new arrays; all others keep their earlier results.
     */
    public void setNPCSetting(int iCount, int[] iSettingID, int[] iValue) {
        this.iCount = iCount;
        this.iSettingID = iSettingID;
        this.iValue = iValue;
        setSupportItemState();
    }

    public void setRecordNoAudio(int recordNoAudio) {
        this.recordNoAudio = recordNoAudio;
    }

    public void setSdcardVideoQuality(int sdcardVideoQuality) {
        this.sdcardVideoQuality = sdcardVideoQuality;
    }

    public void setSupporRedBlueAlarmLight(int supporRedBlueAlarmLight) {
        this.supporRedBlueAlarmLight = supporRedBlueAlarmLight;
    }

    public void setSupport433Doorbell(int support433Doorbell) {
        this.support433Doorbell = support433Doorbell;
    }

    public void setSupportApMode(int supportApMode) {
        this.supportApMode = supportApMode;
    }

    public void setSupportCloudPlayBackQuality(int supportCloudPlayBackQuality) {
        this.supportCloudPlayBackQuality = supportCloudPlayBackQuality;
    }

    public void setSupportDefenceControl(int supportDefenceControl) {
        this.supportDefenceControl = supportDefenceControl;
    }

    public void setSupportExtlineAlarmIN(int supportExtlineAlarmIN) {
        this.supportExtlineAlarmIN = supportExtlineAlarmIN;
    }

    public void setSupportExtlineAlarmOUT(int supportExtlineAlarmOUT) {
        this.supportExtlineAlarmOUT = supportExtlineAlarmOUT;
    }

    public void setSupportIRAlarm(int supportIRAlarm) {
        this.supportIRAlarm = supportIRAlarm;
    }

    /**
     * Visits indexes 0 to iCount-1 in order. With iCount of 0 or less nothing changes, while a
     * null array or one shorter than iCount throws on first access. When an id occurs more than
     * once, its last occurrence decides the field.
     */
    public void setSupportItemState() {
        for (int i = 0; i < iCount; i++) {
            // Id 91 accepts 0 or 1, and the result is logged; for example value 1 stores 1, while
            // value 5 stores and logs -2.
            if (iSettingID[i] == 91) {//上传云图像
                int valueItem = -2;
                if (iValue[i] == 0 || iValue[i] == 1) {
                    valueItem = iValue[i];
                }
                LogUtils2.logInfo(TAG, "uploadImage value:" + valueItem);
                uploadImageCloud = valueItem;

            } else if (iSettingID[i] == 90) {
                hideSDCardInfo = 1;
            } else if (iSettingID[i] == 88) {//分割云台移动侦测
                supportSpliteObjectTracing = 1;
            } else if (iSettingID[i] == 82) {//红蓝报警
                int valueItem = -2;
                if (iValue[i] == 1 || iValue[i] == 0) {
                    valueItem = iValue[i];
                }
                supporRedBlueAlarmLight = valueItem;
            } else if (iSettingID[i] == 83) {//云台特殊报警音
                int valueItem = -2;
                if (iValue[i] == 1 || iValue[i] == 0) {
                    valueItem = iValue[i];
                }
                supportSpecialAlarmSound = valueItem;
            } else if (iSettingID[i] == 80) {//录像画质选择
                int valueItem = -2;
                if (iValue[i] == 1 || iValue[i] == 0) {
                    valueItem = iValue[i];
                }
                supportCloudPlayBackQuality = valueItem;
            } else if (iSettingID[i] == 16) {
                int valueItem = -2;
                if (iValue[i] == 1 || iValue[i] == 0) {
                    valueItem = iValue[i];
                }
                supportSecupgdev = valueItem;
            } else if (iSettingID[i] == 17) {
                int valueItem = -2;
                if (iValue[i] == 1 || iValue[i] == 0) {
                    valueItem = iValue[i];
                }
                supportIRAlarm = valueItem;
            } else if (iSettingID[i] == 18) {
                int valueItem = -2;
                if (iValue[i] == 1 || iValue[i] == 0) {
                    valueItem = iValue[i];
                }
                supportExtlineAlarmIN = valueItem;

            } else if (iSettingID[i] == 19) {
                int valueItem = -2;
                if (iValue[i] == 1 || iValue[i] == 0) {
                    valueItem = iValue[i];
                }
                supportExtlineAlarmOUT = valueItem;

            } else if (iSettingID[i] == 20) { // 夏令时  没有-1是支持 有是不支持
                int valueItem = -2;
                if (iValue[i] != -1) {
                    valueItem = iValue[i];
                }
                supportTimeZone = valueItem;
            } else if (iSettingID[i] == 40) {
                int valueItem = -2;
                // Id 40 accepts 1 or 2 rather than 0 or 1, so a reported 0 stores -2.
                if (iValue[i] == 1 || iValue[i] == 2) {
                    valueItem = iValue[i];
                }
                supportApMode = valueItem;

            } else if (iSettingID[i] == 54) {
                int valueItem = -2;
                // Id 54 accepts the five values 0 through 4; a reported 5 stores -2.
                if (iValue[i] == 3 || iValue[i] == 4 || iValue[i] == 0 || iValue[i] == 1 || iValue[i] == 2) {
                    valueItem = iValue[i];
                }
                supportRtspPwd = valueItem;


            } else if (iSettingID[i] == 61) {
                int valueItem = -2;

                // Id 61 maps only raw value 3 to 1; any other value, even a nonzero one such as 2,
                // stores -2.
                if (iValue[i] == 3) {
                    valueItem = 1;
                }

                supportWhiteLight = valueItem;


            } else if (iSettingID[i] == 63) {

                int valueItem = -2;

                // Id 63 accepts only 1; a reported 0 stores -2.
                if (iValue[i] == 1) {
                    valueItem = 1;

                }

                support433Doorbell = valueItem;

            } else if (iSettingID[i] == 86) {
                int valueItem = -2;
                // Unlike id 82, id 86 keeps only 1, so a reported 0 stores -2 here but 0 under id
                // 82.
                if (iValue[i] == 1) {
                    valueItem = 1;
                }
                supporRedBlueAlarmLight = valueItem;
            } else if (iSettingID[i] == 85) { //双云台标识
                // The raw value goes unfiltered to DeviceSettingKits.parseModelType, and its
                // result is stored as returned.
                doubleCameraZoomStatus = DeviceSettingKits.INSTANCE.parseModelType(iValue[i]);
            } else if (iSettingID[i] == 87) {
                // Ids 87 and 92 are presence flags that set 1 regardless of value.
                supportUploadCloudPlayBack = 1;
            } else if (iSettingID[i] == 92) {
                virtualCameraSupport = 1;
            } else if (iSettingID[i] == 60) {
                // The lock state is copied raw with no range check.
                this.lockState = iValue[i];
            }
            // A separate if rather than part of the chain above, so it is checked for every entry;
            // ids 93 and 94 match nothing earlier, so this is the only branch that handles them.
            if (93 == iSettingID[i]) {
                sdcardVideoQuality = iValue[i];
            } else if (94 == iSettingID[i]) {
                recordNoAudio = iValue[i];
            }
        }
    }

    public void setSupportRedLight(int supportRedLight) {
        this.supportRedLight = supportRedLight;
    }

    public void setSupportRtspPwd(int supportRtspPwd) {
        this.supportRtspPwd = supportRtspPwd;
    }

    public void setSupportSecupgdev(int supportSecupgdev) {
        this.supportSecupgdev = supportSecupgdev;
    }

    public void setSupportSpecialAlarmSound(int supportSpecialAlarmSound) {
        this.supportSpecialAlarmSound = supportSpecialAlarmSound;
    }

    public int getSupportSpliteObjectTracing() {
        return supportSpliteObjectTracing;
    }

    public void setSupportSpliteObjectTracing(int supportSpliteObjectTracing) {
        this.supportSpliteObjectTracing = supportSpliteObjectTracing;
    }

    public int getSupportUploadCloudPlayBack() {
        return supportUploadCloudPlayBack;
    }

    public void setSupportUploadCloudPlayBack(int supportUploadCloudPlayBack) {
        this.supportUploadCloudPlayBack = supportUploadCloudPlayBack;
    }

    public int getSupportTimeZone() {
        return supportTimeZone;
    }

    public void setSupportTimeZone(int supportTimeZone) {
        this.supportTimeZone = supportTimeZone;
    }

    public void setSupportWhiteLight(int supportWhiteLight) {
        this.supportWhiteLight = supportWhiteLight;
    }

    public void setUploadImageCloud(int uploadImageCloud) {
        this.uploadImageCloud = uploadImageCloud;
    }

    public void setVirtualCameraSupport(int virtualCameraSupport) {
        this.virtualCameraSupport = virtualCameraSupport;
    }

    @Override
    public String toString() {
        // Lists the raw arrays and the parsed fields for logging; hideSDCardInfo,
        // sdcardVideoQuality and recordNoAudio are not part of the output.
        return "ContactConfig{" +
                "iCount=" + iCount +
                ", iSettingID=" + Arrays.toString(iSettingID) +
                ", iValue=" + Arrays.toString(iValue) +
                ", supportWhiteLight=" + supportWhiteLight +
                ", supportRtspPwd=" + supportRtspPwd +
                ", supportApMode=" + supportApMode +
                ", support433Doorbell=" + support433Doorbell +
                ", supportSecupgdev=" + supportSecupgdev +
                ", supportIRAlarm=" + supportIRAlarm +
                ", supportExtlineAlarmIN=" + supportExtlineAlarmIN +
                ", supportExtlineAlarmOUT=" + supportExtlineAlarmOUT +
                ", supportDefenceControl=" + supportDefenceControl +
                ", supportCloudPlayBackQuality=" + supportCloudPlayBackQuality +
                ", supporRedBlueAlarmLight=" + supporRedBlueAlarmLight +
                ", supportSpecialAlarmSound=" + supportSpecialAlarmSound +
                ", supportRedLight=" + supportRedLight +
                ", supportSpliteObjectTracing=" + supportSpliteObjectTracing +
                ", supportUploadCloudPlayBack=" + supportUploadCloudPlayBack +
                ", supportTimeZone=" + supportTimeZone +
                ", uploadImageCloud=" + uploadImageCloud +
                ", doubleCameraZoomStatus=" + doubleCameraZoomStatus +
                ", virtualCameraSupport=" + virtualCameraSupport +
                ", lockState=" + lockState +
                '}';
    }

    /**
     * Parses on construction through setNPCSetting, so the getters reflect the arrays at once; the
     * no-argument constructor leaves every field at its default until setNPCSetting is called.
     */
    public ContactConfig(int iCount, int[] iSettingID, int[] iValue) {
        super();
        setNPCSetting(iCount, iSettingID, iValue);
    }
}
