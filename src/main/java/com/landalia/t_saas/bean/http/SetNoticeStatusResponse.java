/*
 * Reply to a notice-status update. Besides the code and msg of HttpResult, data holds a list of
 * NoticeStatusResult, one per notice tag, each with its own code and message. With no
 * SerializedName, the JSON keys must equal the field names: tag, code, message and list.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

/**
 * Description 设置公告状态应答响应
 */

public class SetNoticeStatusResponse extends HttpResult {

    public Data data;

    @Override
    public String toString() {
        // Prints the inherited code and msg, then data with its nested list.
        return "SetNoticeStatusResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements IJsonEntity{

        public List<NoticeStatusResult> list;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    '}';
        }

        /**
         * Keyed by the string tag, matching the tag sent in NoticeStatus, rather than by a numeric
         * id.
         */
        public static class NoticeStatusResult implements IJsonEntity{

            public String tag;

            /**
             * 状态码
             */
            public int code;

            /**
             * 状态描述
             */
            public String message;

            @Override
            public String toString() {
                return "NoticeStatusResult{" +
                        "tag='" + tag + '\'' +
                        ", code=" + code +
                        ", message='" + message + '\'' +
                        '}';
            }
        }
    }
}
