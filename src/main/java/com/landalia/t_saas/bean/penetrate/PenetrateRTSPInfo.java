/*
 * Penetrate message that carries a single string under data.cmdString; setInfo replaces the whole
 * payload with a new RTSPInfo on each call.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class PenetrateRTSPInfo extends PenetrateBase implements IJsonEntity {
    @SerializedName(value = "data")
    private RTSPInfo data;

    /**
     * data stays null until setInfo is called.
     */
    public PenetrateRTSPInfo(int type) {
        super(type);
    }

    public void setInfo(String info) {
        this.data = new RTSPInfo(info);
    }

    public static class RTSPInfo implements IJsonEntity {
        @SerializedName(value = "cmdString")
        public String accountPwd;
        public RTSPInfo(String accountPwd) {
            this.accountPwd = accountPwd;
        }
    }
}
