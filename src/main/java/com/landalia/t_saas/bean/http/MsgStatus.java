/*
 * Names one message by its long msgid and gives the status to set; with no SerializedName, Gson
 * uses the field names themselves as JSON keys.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;

public class MsgStatus implements IJsonEntity {

    /**
     *  消息ID
     */
    public long msgid;
    /**
     *  要更新的消息状态
     */
    public int status;

    @Override
    public String toString() {
        return "MsgStatus{" +
                "msgid=" + msgid +
                ", status=" + status +
                '}';
    }
}
