/*
 * Holds a device's list of setting IDs and values and turns it into one int per supported feature.
 * Callers pass the parallel arrays through the three-argument constructor or setNPCSetting. That
 * method stores the arrays and then runs setSupportItemState to fill the feature fields. The
 * getters and setters afterwards read or override those fields one at a time. Each feature field
 * starts at -1, takes the reported value when its ID appears with an accepted value, and becomes
 * -2 when its ID appears with any other value.
 */
package com.landalia.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 联系人的配置、配置列表根据config的部分数据区确定
 *当前需要支持的功能都必须加进来
 */

public class ContactConfig implements Serializable {

    // list size
    public int iCount;

    /**
     * Parallel to iValue: entry i names the setting whose value is iValue[i]. The array is stored
     * as passed, not copied, so later changes by the caller show here but do not re-run the
     * parsing.
     */
    public int[] iSettingID;    //这里一定要是Array等结构

    /**
     * Read only at indexes 0 to iCount-1, so it must hold at least iCount entries, as must
     * iSettingID.
     */
    public int[] iValue;


    /**
     * Every field in this block starts at -1, which after parsing still means the list never named
     * the matching ID. supportRedLight and supportDefenceControl are never set by the parsing and
     * change only through their setters.
     */
    public int supportWhiteLight = -1;
    public int supportRtspPwd = -1;
    public int supportApMode = -1;
    public int support433Doorbell = -1;
    public int supportSecupgdev = -1;
    public int supportIRAlarm = -1;
    public int supportExtlineAlarmIN = -1;
    public int supportExtlineAlarmOUT = -1;
    public int supportDefenceControl = -1;
    public int supportCloudPlayBackQuality = -1;
    public int supporRedBlueAlarmLight = -1;
    public int supportSpecialAlarmSound = -1;
    public int supportRedLight = -1;
    public int supportDoubleCameraZoom = -1;
    public int supportSpliteObjectTracing = -1;
    public int supportUploadCloudPlayBack = -1;
    public int hideSDCardInfo = -1;
    public int uploadImageCloud = -1;
    public int supportTimeZone = -1;

    /**
     * Leaves the arrays null, iCount at 0 and every feature field at -1 until setNPCSetting is
     * called.
     */
    public ContactConfig() {
    }

    public ContactConfig(int iCount, int iSettingID[], int[] iValue) {
        this.setNPCSetting(iCount, iSettingID, iValue);
    }


    /**
     * Replaces the stored count and arrays and parses them at once. With iCount at 0 or below the
     * loop does nothing, and the feature fields keep what they held.
     */
    public void setNPCSetting(int iCount, int iSettingID[], int[] iValue) {
        this.iCount = iCount;
        this.iSettingID = iSettingID;
        this.iValue = iValue;
        this.setSupportItemState();
    }


    /**
     * Sets one field for each recognised ID and skips unknown IDs. Fields are not reset first, so
     * a second call keeps earlier values for any ID the new list lacks. A null array with iCount
     * above 0, or arrays shorter than iCount, throw at the first missing index.
     */
    public void setSupportItemState() {

        // When an ID appears twice, the later entry wins. IDs 82 and 86 both write
        // supporRedBlueAlarmLight, so the last of them decides it. IDs 90, 88 and 87 set 1
        // whatever the value, and ID 20 keeps any value but -1. Example: IDs {91, 40, 61} with
        // values {5, 2, 3} give uploadImageCloud -2 (5 is not 0 or 1), supportApMode 2, and
        // supportWhiteLight 1, since only value 3 maps to 1.
        for (int i = 0; i < iCount; i++) {
            // 是否支持隐藏sd卡信息
            if (iSettingID[i] == 90)
                hideSDCardInfo = 1;
            else if (iSettingID[i] == 91) // 是否支持上传图片到云
                uploadImageCloud = (iValue[i] == 0 || iValue[i] == 1) ?
                        iValue[i] : -2;
            else if (iSettingID[i] == 88) {
                // 是否支持目标追踪等级
                supportSpliteObjectTracing = 1;
            } else if (iSettingID[i] == 82) {
                // 是否支持红蓝灯同步开关
                supporRedBlueAlarmLight = (iValue[i] == 0 || iValue[i] == 1) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 83) {
                // 是否支持安心布防提示音开关
                supportSpecialAlarmSound = (iValue[i] == 0 || iValue[i] == 1) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 80) {
                // 是否支持小视频录像的画质切换
                supportCloudPlayBackQuality = (iValue[i] == 0 || iValue[i] == 1) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 16) {
                // 通用的防拆
                supportSecupgdev = (iValue[i] == 0 || iValue[i] == 1) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 17) {
                // 是否支持普通红外告警检测
                supportIRAlarm = (iValue[i] == 0 || iValue[i] == 1) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 18) {
                // 是否支持外接IO 1 的告警检测
                supportExtlineAlarmIN = (iValue[i] == 0 || iValue[i] == 1) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 19) {
                // 是否支持外接IO 2 的告警检测
                supportExtlineAlarmOUT = (iValue[i] == 0 || iValue[i] == 1) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 20) {
                // 支持支持中国以外的时区同步
                supportTimeZone = (iValue[i] == -1) ?
                        -2 : iValue[i];
            } else if (iSettingID[i] == 40) {
                // 是否支持AP模式
                supportApMode = (iValue[i] == 1 || iValue[i] == 2) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 54) {
                // 支持Rtsp 认证修改
                supportRtspPwd = (iValue[i] == 3 || iValue[i] == 4 || iValue[i] == 0 || iValue[i] == 1 || iValue[i] == 2) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 61) {
                // 支持旧白光开关
                supportWhiteLight = (iValue[i] == 3) ?
                        1 : -2;
            } else if (iSettingID[i] == 63) {
                // 支持新增的433自制报警
                support433Doorbell = (iValue[i] == 1) ?
                        iValue[i] : -2;
            }  else if (iSettingID[i] == 86) {
                // 是否支持红蓝灯
                supporRedBlueAlarmLight = (iValue[i] == 1) ?
                        iValue[i] : -2;
            } else if (iSettingID[i] == 85) {
                // 魔法云台
                supportDoubleCameraZoom = (iValue[i] == 1) ?
                        1 : -2;
            } else if (iSettingID[i] == 87) {
                // 是否支持从APP上传至云端
                supportUploadCloudPlayBack = 1;
            }
        }
    }

    /**
     * Overrides the value parsed from ID 82 or 86; a later setNPCSetting call that names either ID
     * overwrites it again.
     */
    public void setSupporRedBlueAlarmLight(int supporRedBlueAlarmLight) {
        this.supporRedBlueAlarmLight = supporRedBlueAlarmLight;
    }

    /**
     * Returns -1 when neither ID was listed and -2 for an unaccepted value. Otherwise it returns 0
     * or 1 from ID 82, or only 1 from ID 86.
     */
    public int getSupporRedBlueAlarmLight() {
        return supporRedBlueAlarmLight;
    }

    public int getSupportUploadCloudPlayBack() {
        return supportUploadCloudPlayBack;
    }

    public int getSupportRedLight() {
        return supportRedLight;
    }

    public int getSupportSpecialAlarmSound() {
        return supportSpecialAlarmSound;
    }

    public int getSupportCloudPlayBackQuality() {
        return supportCloudPlayBackQuality;
    }

    public int getSupportSecupgdev() {
        return supportSecupgdev;
    }

    public int getSupportSpliteObjectTracing() {
        return supportSpliteObjectTracing;
    }

    public int getSupportIRAlarm() {
        return supportIRAlarm;
    }

    public int getSupportExtlineAlarmIN() {
        return supportExtlineAlarmIN;
    }

    public int getSupportExtlineAlarmOUT() {
        return supportExtlineAlarmOUT;
    }

    public int getSupportDefenceControl() {
        return supportDefenceControl;
    }

    /**
     * Holds 0 to 4 when reported, a wider range than most fields.
     */
    public int getSupportRtspPwd() {
        return supportRtspPwd;
    }

    public int getSupportWhiteLight() {
        return supportWhiteLight;
    }

    /**
     * Holds 1 or 2 when reported, not 0 or 1 as most fields do.
     */
    public int getSupportApMode() {
        return supportApMode;
    }

    public int getSupport433Doorbell() {
        return support433Doorbell;
    }

    public int getSupportDoubleCameraZoom() {
        return supportDoubleCameraZoom;
    }

    public int getHideSDCardInfo() {
        return hideSDCardInfo;
    }

    public int getUploadImageCloud() {
        return uploadImageCloud;
    }

    /**
     * Can hold any reported value other than -1, since ID 20 passes every value through except -1.
     */
    public int getSupportTimeZone() {
        return supportTimeZone;
    }

    /**
     * Each setter here writes its field with no range check, so it can store values the parsing
     * would have turned into -2. The next parse overwrites any field whose ID it meets.
     */
    public void setSupportRedLight(int supportRedLight) {
        this.supportRedLight = supportRedLight;
    }

    public void setSupportSpecialAlarmSound(int supportSpecialAlarmSound) {
        this.supportSpecialAlarmSound = supportSpecialAlarmSound;
    }

    public void setSupportUploadCloudPlayBack(int supportUploadCloudPlayBack) {
        this.supportUploadCloudPlayBack = supportUploadCloudPlayBack;
    }

    public void setSupportCloudPlayBackQuality(int supportCloudPlayBackQuality) {
        this.supportCloudPlayBackQuality = supportCloudPlayBackQuality;
    }

    public void setSupportSpliteObjectTracing(int supportSpliteObjectTracing) {
        this.supportSpliteObjectTracing = supportSpliteObjectTracing;
    }

    public void setSupportDefenceControl(int supportDefenceControl) {
        this.supportDefenceControl = supportDefenceControl;
    }

    public void setSupportExtlineAlarmOUT(int supportExtlineAlarmOUT) {
        this.supportExtlineAlarmOUT = supportExtlineAlarmOUT;
    }

    public void setSupportExtlineAlarmIN(int supportExtlineAlarmIN) {
        this.supportExtlineAlarmIN = supportExtlineAlarmIN;
    }

    public void setSupportIRAlarm(int supportIRAlarm) {
        this.supportIRAlarm = supportIRAlarm;
    }

    public void setSupportSecupgdev(int supportSecupgdev) {
        this.supportSecupgdev = supportSecupgdev;
    }

    public void setSupportRtspPwd(int supportRtspPwd) {
        this.supportRtspPwd = supportRtspPwd;
    }

    public void setSupportWhiteLight(int supportWhiteLight) {
        this.supportWhiteLight = supportWhiteLight;
    }

    public void setSupportApMode(int supportApMode) {
        this.supportApMode = supportApMode;
    }

    public void setSupport433Doorbell(int support433Doorbell) {
        this.support433Doorbell = support433Doorbell;
    }

    public void setSupportDoubleCameraZoom(int supportDoubleCameraZoom) {
        this.supportDoubleCameraZoom = supportDoubleCameraZoom;
    }

    public void setHideSDCardInfo(int hideSDCardInfo) {
        this.hideSDCardInfo = hideSDCardInfo;
    }

    public void setUploadImageCloud(int uploadImageCloud) {
        this.uploadImageCloud = uploadImageCloud;
    }

    public void setSupportTimeZone(int supportTimeZone) {
        this.supportTimeZone = supportTimeZone;
    }

    /**
     * Arrays.toString prints "null" for the arrays when setNPCSetting was never called.
     */
    @Override
    public String toString() {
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
                ", supportDoubleCameraZoom=" + supportDoubleCameraZoom +
                ", supportSpliteObjectTracing=" + supportSpliteObjectTracing +
                ", supportUploadCloudPlayBack=" + supportUploadCloudPlayBack +
                ", supportTimeZone=" + supportTimeZone +
                ", uploadImageCloud=" + uploadImageCloud +
                '}';
    }
}
