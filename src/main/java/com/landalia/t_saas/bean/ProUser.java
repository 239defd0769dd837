/*
 * Maps the user section of a device's properties: the _buildIn key holds a timestamp under "t"
 * and, under "val" rather than "stVal", the alarm-push flag, do-not-disturb value and nickname.
 */
package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class ProUser implements IJsonEntity {

    @SerializedName("_buildIn")
    public BuildInPro buildIn;


    public static class BuildInPro implements IJsonEntity {

        @SerializedName("t")
        public int t;
        // 用户昵称信息
        @SerializedName("val")
        public Value value;

        @Override
        public String toString() {
            return "BuildInPro{" +
                    "value=" + value +
                    ", t=" + t +
                    '}';
        }

        public static class Value implements IJsonEntity {
            // 是否启用报警推送
            @SerializedName("almEvtPushEna")
            public int alarmPushEnable;

            // 系统勿扰时间
            @SerializedName("almEvtNoDisturb")
            public int almEvtNoDisturb;


            // 昵称
            @SerializedName("nickName")
            public String nickName;

            /**
             * Prints alarmPushEnable and nickName only; almEvtNoDisturb is left out of the output.
             */
            @Override
            public String toString() {
                return "Value{" +
                        "alarmPushEnable=" + alarmPushEnable +
                        ", nickName='" + nickName + '\'' +
                        '}';
            }
        }
    }


}
