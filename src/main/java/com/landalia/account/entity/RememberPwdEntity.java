/*
 * Holds a server response whose "data" object Gson maps into RememberPwd, a set of login, logging
 * and playback settings. The outer class adds only that field and the show/hide constants to what
 * it inherits from HttpResult. Defaults set on the fields mark keys the server left out.
 */
package com.landalia.account.entity;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class RememberPwdEntity extends HttpResult implements IJsonEntity {
    //不显示记住密码的入口
    public static final int TYPE_GONE_REMEMBER_PWD = 0;
    //显示记住密码的入口
    public static final int TYPE_SHOW_REMEMBER_PWD = 1;

    //上传本地日志（0：不自动上传，1：自动上传）
    public enum AutoUploadLog {
        /**
         * Each value equals the 0/1 code carried in RememberPwd.autoUploadLog.
         */
        AUTO_UPLOAD(1), NOT_AUTO_UPLOAD(0);

        private final int value;

        AutoUploadLog(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @SerializedName("data")
    public RememberPwd rememberPwd;

    public static class RememberPwd implements IJsonEntity {
        /**
         * Compare with TYPE_GONE_REMEMBER_PWD or TYPE_SHOW_REMEMBER_PWD; a missing key leaves 0,
         * the hidden case.
         */
        @SerializedName("show")
        public int showRememberPwd;

        @SerializedName("purchaseLeadUrl")
        public String thirdFlowUrl;

        // 那一次事件结束后多久之内不要再进行下一次事件，单位秒，默认30s
        @SerializedName("eventJumpControlSec")
        public int eventJumpControlSec = 30;

        /**
         * Gson builds this class through its default constructor, so -1 stays when the key is
         * absent and differs from both AutoUploadLog codes.
         */
        @SerializedName("autoUploadLog")
        public int autoUploadLog = -1;

        /**
         * -1 likewise marks a limit the server did not send.
         */
        @SerializedName("maxDayTimes")
        public int maxDayTimes = -1;

        /**
         * A null Integer, unlike an int, tells an absent key apart from 0.
         */
        @SerializedName("fgVssEntrySwitcher")
        public Integer fgVssEntrySwitcher = null;

        @SerializedName("switcher")
        public Integer switcher = null;

        @SerializedName("iisSearchLeadUrl")
        public String iisSearchLeadUrl;

        @SerializedName("playerType")
        public int playerType;

        //托管云，免费赠送服务时长（单位 ：秒）
        @SerializedName("freeCloudServiceSecond")
        public int freeCloudServiceSecond;

        //卡片套餐可回放天数
        @SerializedName("cardPlayDays")
        public int cardPlayDays;

        //热重启广告时长（单位：秒，默认0）
        @SerializedName("hotRebootAdvSec")
        public int hotRebootAdvSec;
    }
}
