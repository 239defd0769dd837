/*
 * JSON entity for a message with a topic, a uuid and a nested Data payload of uid, tid, did and
 * token strings. Each toString prints every field of its object, and the outer one includes the
 * payload through Data's own toString.
 */
package com.landalia.t_saas.bean.local;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class UnboundEventMessage implements IJsonEntity {
    @SerializedName(value = "topic")
    public String topic;

    @SerializedName(value = "uuid")
    public String uuid;

    @Override
    public String toString() {
        return "UnboundEventMessage{" +
                "topic='" + topic + '\'' +
                ", uuid='" + uuid + '\'' +
                ", data=" + data +
                '}';
    }

    @SerializedName(value = "data")
    public Data data;

    public static class Data implements IJsonEntity {
        @SerializedName(value = "uid")
        public String uid;

        /**
         * The JSON key tid differs from the Java field name, so match the wire format by key, not
         * by field.
         */
        @SerializedName(value = "tid")
        public String tencentId;

        @SerializedName(value = "did")
        public String did;
        @SerializedName(value = "token")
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
