/*
 * Describes one row of a settings list: label texts, switch and visibility flags, an explanation,
 * a new-version flag and an int type. It also records the page the row belongs to, which is set in
 * the only constructor and alone decides the row's item type.
 */
package com.landalia.iotvideo.bean.local;

import com.prinodex.library.adapter.base.entity.MultiItemEntity;

public class SettingItem implements MultiItemEntity {

    public static final int PAGE_MAIN = 0;
    public static final int PAGE_SMART_ALERT = 1;
    public static final int PAGE_ALARM_MODE = 2;


    public String name;
    public String path;
    public String rightName;
    public boolean switchType;
    public boolean needSwitch = false;
    public boolean isVisible = true;
    public int page;
    public String explanation;
    public int type;
    public boolean hasNewVersion;

    public SettingItem(int page) {
        this.page = page;
    }

    /**
     * The nested interfaces number their codes per page, so one value means different rows on
     * different pages. For example, 1 is TYPE_TIME_SETTING here, TYPE_ALERT_TIME in PageSmartAlert
     * and TYPE_ALARM_BELL in PageAlarmMode.
     */
    public interface PageMain {
        int TYPE_DEVICE_INFO = 0;
        int TYPE_TIME_SETTING = 1;
        int TYPE_PICTURE_SOUND = 2;
        int TYPE_RECORDING_SETTING = 3;
        int TYPE_MY_VAS = 4;
        int TYPE_AI_LAB = 5;
        int TYPE_CLOUD_RECORDS = 6;
        int TYPE_CLOUD_GUARD = 7;
        int TYPE_NET_SETTING = 8;
        int TYPE_CONNECT_NVR = 9;
        int TYPE_UPDATE_FRAMWARE = 10;
        int TYPE_SWITCH_NET_WORK = 11;
        int TYPE_CHANGE_WIFI_PWD = 12;
    }

    public interface PageSmartAlert {
        int TYPE_SMART_ALERT = 0;
        int TYPE_ALERT_TIME = 1;
        int TYPE_ALERT_EVENT = 2;
        int TYPE_PUSH_EVENT = 3;
        int TYPE_PUSH_TIME = 4;
        int TYPE_MOVE_TRACK = 5;
    }

    public interface PageAlarmMode {
        int TYPE_ALARM_BELL = 1;
    }


    /**
     * Maps the page to an item type. PAGE_MAIN and PAGE_ALARM_MODE give 1, PAGE_SMART_ALERT gives
     * 0, and any other page, such as 7, also falls through to 0.
     */
    @Override
    public int getItemType() {
        if (page == PAGE_MAIN) {
            return 1;
        } else if (page == PAGE_SMART_ALERT) {
            return 0;
        } else if (page == PAGE_ALARM_MODE) {
            return 1;
        } else {
            return 0;
        }
    }
}
