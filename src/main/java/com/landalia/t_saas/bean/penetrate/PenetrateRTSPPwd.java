/*
 * Penetrate message that sends one password string under data.password; data remains null until
 * setPwd is called.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class PenetrateRTSPPwd extends PenetrateBase implements IJsonEntity {
    @SerializedName(value = "data")
    private RTSPPwd data;

    public PenetrateRTSPPwd(int type) {
        super(type);
    }

    /**
     * Each call builds a fresh RTSPPwd and replaces any earlier one.
     */
    public void setPwd(String pwd) {
        this.data = new RTSPPwd(pwd);
    }

    public static class RTSPPwd implements IJsonEntity {
        @SerializedName(value = "password")
        public String pwd;
        public RTSPPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
