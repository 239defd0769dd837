package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import json.JsonName;

public class PenetrateRTSPPwd extends PenetrateBase implements IJsonEntity {
    @JsonName(value = "data")
    private RTSPPwd data;

    public PenetrateRTSPPwd(int type) {
        super(type);
    }

    /**
     * Replaces data on each call; data stays null until the first call.
     */
    public void setPwd(String pwd) {
        this.data = new RTSPPwd(pwd);
    }

    public static class RTSPPwd implements IJsonEntity {
        /**
         * Field pwd is written under key "password".
         */
        @JsonName(value = "password")
        public String pwd;
        public RTSPPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
