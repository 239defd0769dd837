/*
 * Pairs a notice tag with a status value; with no SerializedName, the field names are the JSON
 * keys.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;

public class NoticeStatus implements IJsonEntity {

    public String tag;
    public int status;

    @Override
    public String toString() {
        return "NoticeStatus{" +
                "tag='" + tag + '\'' +
                ", status=" + status +
                '}';
    }
}
