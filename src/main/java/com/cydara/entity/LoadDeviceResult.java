/*
 * Holds a device load response: text fields for the upgrade flag, count, device info and upgrade
 * check list, plus a nested DataBean with the device list, count, pattern and display settings.
 * getDevices and getResponeCount both read through data, so data must have been filled by setData
 * or by deserialization before either is called. getResponeCount returns the DataBean count as
 * text, not the ResponeCount field. getRetUpgCheckList splits the raw upgrade check text into
 * separate entries.
 */
package com.cydara.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.landalia.lib_json_kit.IJsonEntity;

import java.util.List;

public class LoadDeviceResult extends HttpResult {

    private String LastUpgradeFlag;
    private String ResponeCount;
    private String DeviceInfo;
    private DataBean data;
    private String UpgCheckList;
    public int leftNum;

    public DataBean getData() {
        return data;
    }

    public String getDeviceInfo() {
        return DeviceInfo;
    }

    /**
     * Requires data to be set. The returned list itself may still be null if it was never filled.
     */
    public List<DeviceSync> getDevices() {
        return data.getDeviceList();
    }

    public String getLastUpgradeFlag() {
        return LastUpgradeFlag;
    }

    /**
     * Converts the count held in data to text, so 3 gives "3". The ResponeCount field is not used
     * here, and data must be non-null.
     */
    public String getResponeCount() {
        return String.valueOf(data.getCount());
    }

    // Entries of UpgCheckList are separated by '|'
    @NonNull
    public String[] getRetUpgCheckList() {
        // Null or empty text gives an empty array rather than null, which keeps the @NonNull
        // promise. "a|b" gives two entries, and split drops trailing empty entries, so "a|" gives
        // one.
        if (!TextUtils.isEmpty(UpgCheckList))
            return UpgCheckList.split("\\|");

        return new String[0];
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LoadDeviceResult{" +
                "LastUpgradeFlag='" + LastUpgradeFlag + '\'' +
                ", ResponeCount='" + ResponeCount + '\'' +
                ", DeviceInfo='" + DeviceInfo + '\'' +
                ", UpgCheckList='" + UpgCheckList + '\'' +
                ", leftNum=" + leftNum +
                ", data=" + data +
                '}';
    }

    /**
     * Nested payload of the response. Public fields such as confirmAreaV1, size and aiJumpUrl are
     * written and read directly, without accessors.
     */
    public static class DataBean implements IJsonEntity {

        private int count;

        private int pattern;

        private List<DeviceSync> deviceList;

        private int goflyUnreadCount;


        public boolean confirmAreaV1 = false;

        public boolean calriNixEnabled = false;

        public String getCalriNixIconUrl() {
            return calriNixIconUrl;
        }

        public void setCalriNixIconUrl(String calriNixIconUrl) {
            this.calriNixIconUrl = calriNixIconUrl;
        }

        public String calriNixIconUrl;

        public String aiJumpUrl;

        public boolean isCalriNixEnabled() {
            return calriNixEnabled;
        }

        public int size;


        public int getCount() {
            return count;
        }

        public int getPattern() {
            return pattern;
        }

        public List<DeviceSync> getDeviceList() {
            return deviceList;
        }

        public int getGoflyUnreadCount() {
            return goflyUnreadCount;
        }

        public void setGoflyUnreadCount(int goflyUnreadCount) {
            this.goflyUnreadCount = goflyUnreadCount;
        }

        public void setCalriNixEnabled(boolean calriNixEnabled) {
            this.calriNixEnabled = calriNixEnabled;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPattern(int pattern) {
            this.pattern = pattern;
        }

        public void setDeviceList(List<DeviceSync> deviceList) {
            this.deviceList = deviceList;
        }

        /**
         * Prints confirmAreaV1 as confirmArea and calriNixEnabled as enable. goflyUnreadCount,
         * size and aiJumpUrl are left out.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "count=" + count +
                    ", pattern=" + pattern +
                    ", deviceList=" + deviceList +
                    ", confirmArea=" + confirmAreaV1 +
                    ", enable=" + calriNixEnabled +
                    ", iconUrl='" + calriNixIconUrl + '\'' +
                    '}';
        }
    }
}
