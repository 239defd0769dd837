/*
 * Callback interface with one method per settings action. Two methods carry extra data: an auto
 * flag for firmware updates, and an on/off flag plus an int value for cloud guard.
 */
package com.landalia.iotvideo.port;

public interface OnSettingItemClickListener {

    void switchNetWordMode();

    void go2ChangeWiFiPwd();

    void go2NetSetting();

    void go2RecordSetting();

    void go2DeviceInfo();

    void go2SoundAndPicture();

    void go2AlarmSetting();

    void unBindDevice();

    void updateFirmWare(boolean isAuto);

    void go2Vas();

    void openCloudGuard(boolean isOpen, int flickVale);

    void go2NVRConnect();

    void setTimeZone();

}
