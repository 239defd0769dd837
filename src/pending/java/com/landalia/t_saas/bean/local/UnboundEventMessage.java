package com.landalia.t_saas.bean.local;

import com.landalia.lib_json_kit.IJsonEntity;

import json.JsonName;

public class UnboundEventMessage implements IJsonEntity {
    @JsonName(value = "topic")
    public String topic;

    @JsonName(value = "uuid")
    public String uuid;

    /**
     * data is printed through its own toString, and a null data prints as null.
     */
    @Override
    public String toString() {
        return "UnboundEventMessage{" +
                "topic='" + topic + '\'' +
                ", uuid='" + uuid + '\'' +
                ", data=" + data +
                '}';
    }

    @JsonName(value = "data")
    public Data data;

    public static class Data implements IJsonEntity {
        @JsonName(value = "uid")
        public String uid;

        /**
         * Field name and JSON key differ: tencentId is read and written under "tid".
         */
        @JsonName(value = "tid")
        public String tencentId;

        @JsonName(value = "did")
        public String did;
        @JsonName(value = "token")
        public String token;
        @Override
        public String toString() {
            return "Data{" +
                    "uid='" + uid + '\'' +
                    ", tencentId='" + tencentId + '\'' +
                    ", did='" + did + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }

}
