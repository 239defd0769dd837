/*
 * Response to confirming a device share. It returns the shared device's id, token and remark name,
 * and both classes are Serializable.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.io.Serializable;

public class ConfirmShareResponse extends HttpResult implements Serializable {

    public Data data;

    @Override
    public String toString() {
        return "ConfirmShareResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Must stay Serializable, because serializing the outer response also serializes this object.
     * Any field that is not Serializable would throw NotSerializableException.
     */
    public static class Data implements IJsonEntity, Serializable {
        public String devId;
        public String devToken;
        public String remarkName;

        @Override
        public String toString() {
            return "Data{" +
                    "devId='" + devId + '\'' +
                    ", devToken='" + devToken + '\'' +
                    ", remarkName='" + remarkName + '\'' +
                    '}';
        }
    }
}
