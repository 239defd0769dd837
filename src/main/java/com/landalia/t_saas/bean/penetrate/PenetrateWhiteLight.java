/*
 * Penetrate message that switches a white light. The constructor turns its boolean into
 * whiteLightCtrl 1 or 0, while whiteLightStatus is a separate int that stays 0 on construction.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class PenetrateWhiteLight extends PenetrateBase implements IJsonEntity {

    public static final int  TYPE_CLOSE_WHITE_LIGHT = 0;
    public static final int  TYPE_OPEN_WHITE_LIGHT = 1;
    @SerializedName(value = "data")
    public Data data;

    public PenetrateWhiteLight(int type,boolean openWhiteLight) {
        super(type);
        data = new Data();
        // For example, true gives mode 1 (TYPE_OPEN_WHITE_LIGHT) and false gives 0.
        data.mode = openWhiteLight ? TYPE_OPEN_WHITE_LIGHT: TYPE_CLOSE_WHITE_LIGHT;
    }


    public static class Data implements IJsonEntity {
        @SerializedName(value = "whiteLightCtrl")
        public int mode;
        @SerializedName(value = "whiteLightStatus")
        public int status;
    }
}
