/*
 * Reply to a message-status update. Besides the code and msg of HttpResult, data holds a list with
 * one MsgStatusResult per message, each giving its msgId and its own code and message. No field
 * carries SerializedName, so Gson matches JSON keys to field names exactly, for example msgId here
 * against msgid in MsgStatus.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

/**
 * Description 设置系统消息状态应答响应
 */

public class SetMsgStatusResponse extends HttpResult {

    public Data data;

    @Override
    public String toString() {
        // Prints code and msg from HttpResult, then data, whose own toString prints the whole
        // list.
        return "SetMsgStatusResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * list is null, not empty, when the key is missing, and toString then shows list=null.
     */
    public static class Data implements IJsonEntity{

        public List<MsgStatusResult> list;

        @Override
        public String toString() {
            return "Data{" +
                    "list=" + list +
                    '}';
        }

        /**
         * Each entry has its own code and message, separate from the overall code of the response,
         * so one reply can carry a different code for each message.
         */
        public static class MsgStatusResult implements IJsonEntity {

            /**
             * 消息ID
             */
            public long msgId;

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
                return "MsgStatusResult{" +
                        "msgId=" + msgId +
                        ", code=" + code +
                        ", message='" + message + '\'' +
                        '}';
            }
        }
    }
}
