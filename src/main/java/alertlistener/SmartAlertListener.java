/*
 * Callbacks that the rows of the camera's smart-alert list raise as the user flips switches, picks
 * values or taps links; the implementing screen applies each change or opens the named page.
 * Switch callbacks come in two shapes: some pass only the new on/off state, others pass an int
 * from the row along with it. Value pickers hand over the chosen number, and the navigation
 * methods take no arguments, so the implementer must already hold the device they concern.
 */
package alertlistener;

/**
 * Row actions of the T camera's smart-alert list (SmartAlertAdapter), handled by SmartAlertFragment.
 */
public interface SmartAlertListener {
    void visitorNoPermission();

    void showSquirrelRightsDialog();

    void go2AlarmVoice();

    void setBuzzer(int alertSoundTime);

    void go2MsgNotify();

    void go2AlarmMode();

    void setAlertTime(int alertTime);

    void gotoAlertArea();

    void setPushTime(int alertTime);

    void changePirMode();

    void gotoEventRecordSetting();

    void openAlert(int enable, boolean open);

    void openSensitity(int alarmSensitity);

    void openAlertLight(int enable, boolean open);

    void openMoveTrack(int enable, boolean open);

    void openRBLight(int enable, boolean open);

    void openHumanTrack(boolean isOpen);

    void openFireCheck(boolean isOpen);

    void openCryCheck(boolean isOpen);

    void openCarCheck(boolean isOpen);

    void openSmokeCheck(boolean isOpen);

    void openPetCheck(boolean isOpen);

    void openHumanDetect(int enable, boolean open);

    void showDetectFrame(boolean isOpen);

    void openPushEvent(int enable, boolean open);

    void openPackageCheck(boolean isOpen);

    void openSquirrelRepellent(boolean isOpen);

    void openSquirrelCheck(boolean isOpen);

    void openAnimalCheck(boolean isOpen);

    void openBirdCheck(boolean isOpen);
}
