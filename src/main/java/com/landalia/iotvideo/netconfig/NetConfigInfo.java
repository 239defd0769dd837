/*
 * Holds the Wi-Fi credentials and device settings for one network configuration as a plain
 * serializable bean. It carries the SSID, password, encryption type, user id, match id, time zone
 * and language, each with a getter and setter. The four-argument constructor fills the Wi-Fi
 * fields and derives the user id. Language, netMatchId and the QR content start as null until set,
 * while the time zone starts at DEFAULT_TIME_ZONE.
 */
package com.landalia.iotvideo.netconfig;

import java.io.Serializable;

public class NetConfigInfo implements Serializable {

    /**
     * 默认时区
     */
    public static final int DEFAULT_TIME_ZONE = 100;
    private EncType encType;
    private String wifiName;
    private String wifiPassword;
    private String userId;
    private String netMatchId;
    /**
     * Starts at DEFAULT_TIME_ZONE (100) unless setTimeZone replaces it, so a configuration that
     * never sets a zone still carries a value.
     */
    private int timeZone = DEFAULT_TIME_ZONE;
    private Language language;
    private String mQRContent;

    public NetConfigInfo() {
    }

    /**
     * Leaves language and netMatchId null and the time zone at its default, so callers must set
     * those separately.
     */
    public NetConfigInfo(String wifiName, String wifiPassword, EncType encType, int uid) {
        this();
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
        this.encType = encType;
        // The int uid is widened to long before hex conversion, so uid 255 gives "FF", while uid
        // -1 is sign-extended and gives "FFFFFFFFFFFFFFFF".
        userId = Long.toHexString(uid).toUpperCase();
    }

    public EncType getEncType() {
        return encType;
    }

    public Language getLanguage() {
        return language;
    }

    public String getNetMatchId() {
        return netMatchId;
    }


    public int getTimeZone() {
        return timeZone;
    }

    public String getUserId() {
        return userId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }


    public void setEncType(EncType encType) {
        this.encType = encType;
    }


    public void setLanguage(Language language) {
        this.language = language;
    }

    public void setNetMatchId(String netMatchId) {
        this.netMatchId = netMatchId;
    }


    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }




    @Override
    public String toString() {
        return "NetConfigInfo{" +
                "encType=" + encType +
                ", wifiName='" + wifiName + '\'' +
                ", wifiPassword='" + wifiPassword + '\'' +
                ", userId='" + userId + '\'' +
                ", netMatchId='" + netMatchId + '\'' +
                ", timeZone=" + timeZone +
                ", language=" + language +
                '}';
    }

    /**
     * Maps each supported language to a fixed int code, with NONE as 0 and TraditionalChinese as
     * 21.
     */
    public enum Language {
        NONE(0),

        English(1),// 英文

        Chinese(2),// 中文

        Thai(3),// 泰语

        Vietnamese(4),// 越南语

        German(5), // 德语

        Korean(6), // 韩语

        French(7), // 法语

        Portuguese(8), // 葡萄牙语

        Italian(9), // 意大利语

        Russian(10), // 俄语

        Japanese(11), // 日语

        Spanish(12), // 西班牙语

        Polish(13), // 波兰语

        Turkish(14), // 土耳其语

        Persian(15), // 新波斯语

        Indonesian(16), // 印度尼西亚语

        Malay(17), // 马来语(马来西亚)

        Czech(18), // 捷克语

        Slovak(19), // 斯洛伐克语

        Dutch(20), // 荷兰语

        TraditionalChinese(21); // 繁体中文

        /**
         * The numeric code passed in each constant's declaration, read directly instead of relying
         * on ordinal().
         */
        public final int language;

        Language(int language) {
            this.language = language;
        }
    }

    /**
     * Wi-Fi security modes a configuration can carry, from no encryption to WPA.
     */
    public enum EncType {

        OPEN, WEP, WPA

    }
}
