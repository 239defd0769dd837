package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.io.Serializable;
import java.util.List;

import json.JsonName;

public class IoTListGuestResponse extends HttpResult implements Serializable {

    @JsonName("data")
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
         * guestCount is sent by the server on its own and is not computed from the size of either
         * list.
         */
        @JsonName("guestCount")
        public int guestCount;

        @JsonName("preGuestList")
        public List<PreGuest> preGuestList;

        @JsonName("guestList")
        public List<Guest> guestList;

        @Override
        public String toString() {
            return "Data{" +
                    "guestCount=" + guestCount +
                    ", guestList=" + guestList +
                    ", preGuestList=" + preGuestList +
                    '}';
        }

        /**
         * Has no JsonName annotations, so each field binds by its own name. Unlike Guest, it also
         * carries shareType.
         */
        public static class PreGuest implements IJsonEntity, Serializable {
            public String guestId;
            public String remarkName;
            public String headUrl;
            public long shareTime;
            /**
             * A string here, whereas DevPermissionUpdateEvent carries permission as a long.
             */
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
         * Serializable together with Data and the response, so the whole guest list can be
         * serialized as one object.
         */
        public static class Guest implements IJsonEntity, Serializable {
            @JsonName("guestId")
            public String guestId;
            @JsonName("headUrl")
            public String headUrl;
            @JsonName("remarkName")
            public String remarkName;
            /**
             * A long with no unit stated here.
             */
            @JsonName("shareTime")
            public long shareTime;
            @JsonName("permission")
            public String permission;
            @JsonName("guestAccessId")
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
