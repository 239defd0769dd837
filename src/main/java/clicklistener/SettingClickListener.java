/*
 * Declares only void callbacks, so every row action is fire-and-forget: the implementer carries
 * out the navigation or device command and reports any result by its own means.
 */
package clicklistener;

/**
 * Row actions of the T camera's settings list (SettingAdapter), handled by SettingMainFragment.
 */
public interface SettingClickListener {
    void unBindDevice();

    /**
     * The two toggle actions take a boolean and an int; every other action takes at most one
     * boolean.
     */
    void openCloudGuard(boolean isOpen, int pos);

    void openKeyCall(boolean isOpen, int pos);

    void go2DeviceInfo();

    void go2AlarmSetting();

    void setTimeZone();

    void switchNetWordMode();

    void go2RecordSetting();

    void go2Vas();

    void updateFirmWare(boolean haveAlarmMsg);

    void go2NetSetting();

    void go2NVRConnect();

    void go2ChangeWiFiPwd();

    void go2SoundAndPicture();

    void goToCustomerSys();

    void goToFeedBack();

    void resetDevice();

    void go2LightSetting();

    void go2MoreSetting();

    void goToCallSettingPage();

    void goToWorkMode();

    void goToScreenSettingPage();

    void goToSwitchNetPage();

    void goToShareDevicePage();
}
