/*
 * Wraps one Gson-parsed push: push_type names the kind, push_data holds device alarm data and
 * content holds message-center data. The two constants name push_type strings to compare with
 * pushType. Marked @Deprecated.
 */
package com.landalia.compo_api_push.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class IoTPush implements IJsonEntity {

    @SerializedName("push_data")
    private DevAlmPushDataBean pushData;
    @SerializedName("push_type")
    private String pushType;

    @SerializedName("content")
    private MsgCenterPushEntity msgCenterPushEntity;

    public  MsgCenterPushEntity getMsgCenterPushEntity() {
        return msgCenterPushEntity;
    }

    /**
     * pushData has no setter, unlike the other two fields.
     */
    public DevAlmPushDataBean getPushData() {
        return pushData;
    }

    public String getPushType() {
        return pushType;
    }

    public void setMsgCenterPushEntity( MsgCenterPushEntity msgCenterPushEntity) {
        this.msgCenterPushEntity = msgCenterPushEntity;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    /**
     * Compare with equals against getPushType(), which returns null when push_type is absent.
     */
    public static final String PUSH_TYPE_ALARM = "DevAlmTrg";
    public static final String PUSH_TYPE_MSG_CENTER = "MsgCenter";

    @Override
    public String toString() {
        return "IoTPush{" +
                "pushData=" + pushData +
                ", pushType='" + pushType + '\'' +
                ", msgCenterPushEntity=" + msgCenterPushEntity +
                '}';
    }

    /**
     * Uses the same four keys as DevAlmPushDataBean, but with boxed Integer and Long and no
     * initializers, so each is null when absent.
     */
    public static class PushDataBean implements IJsonEntity {
        @SerializedName("DevId")
        private Long deviceId;
        @SerializedName("EvtId")
        private String evtId;
        /**
         * Integer here, while DevAlmPushDataBean uses long for the same key; a TrgTime beyond int
         * range cannot be read into this field.
         */
        @SerializedName("TrgTime")
        private Integer trgTime;
        @SerializedName("TrgType")
        private Integer trgType;

        public Long getDeviceId() {
            return deviceId;
        }

        public String getEvtId() {
            return evtId;
        }

        public Integer getTrgTime() {
            return trgTime;
        }

        public Integer getTrgType() {
            return trgType;
        }

        @Override
        public String toString() {
            return "PushDataBean{" +
                    "DevId=" + deviceId +
                    ", EvtId='" + evtId + '\'' +
                    ", TrgTime=" + trgTime +
                    ", TrgType=" + trgType +
                    '}';
        }
    }
}
