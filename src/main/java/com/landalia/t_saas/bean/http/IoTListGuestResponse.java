/*
 * Response listing who a device is shared with. Data holds a guest count, a list of pending
 * invitations (PreGuest) and a list of accepted guests (Guest). Every class is Serializable so the
 * whole response can be serialized.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IoTListGuestResponse extends HttpResult implements Serializable {

    @SerializedName("data")
    public Data data;

    @Override
    public String toString() {
        return "IoTListGuestResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements IJsonEntity, Serializable {

        /**
         * Read separately from the lists. Nothing here ties it to the size of guestList or
         * preGuestList.
         */
        @SerializedName("guestCount")
        public int guestCount;

        /**
         * Null when the key is absent. Both lists stay as sent, with no ordering applied.
         */
        @SerializedName("preGuestList")
        public List<PreGuest> preGuestList;

        @SerializedName("guestList")
        public List<Guest> guestList;

        @Override
        public String toString() {
            return "Data{" +
                    "guestCount=" + guestCount +
                    ", guestList=" + guestList +
                    ", preGuestList=" + preGuestList +
                    '}';
        }

        public static class PreGuest implements IJsonEntity, Serializable {
            public String guestId;
            public String remarkName;
            public String headUrl;
            public long shareTime;
            public String permission;
            public int shareType;
            public String guestAccessId;


            @Override
            public String toString() {
                return "PreGuest{" +
                        "guestId='" + guestId + '\'' +
                        ", remarkName='" + remarkName + '\'' +
                        ", headUrl='" + headUrl + '\'' +
                        ", shareTime='" + shareTime + '\'' +
                        ", permission='" + permission + '\'' +
                        '}';
            }
        }

        /**
         * Each key matches its field name here. toString leaves out guestAccessId, so log output
         * will not show it.
         */
        public static class Guest implements IJsonEntity, Serializable {
            @SerializedName("guestId")
            public String guestId;
            @SerializedName("headUrl")
            public String headUrl;
            @SerializedName("remarkName")
            public String remarkName;
            @SerializedName("shareTime")
            public long shareTime;
            @SerializedName("permission")
            public String permission;
            @SerializedName("guestAccessId")
            public String guestAccessId;

            @Override
            public String toString() {
                return "Guest{" +
                        "guestId='" + guestId + '\'' +
                        ", headUrl='" + headUrl + '\'' +
                        ", remarkName='" + remarkName + '\'' +
                        ", shareTime=" + shareTime +
                        ", permission='" + permission + '\'' +
                        '}';
            }
        }
    }
}
