/*
 * Holds a screen switch setting as a timestamped writable property: the JSON key setVal maps to a
 * nested Data with an enable flag and an off delay, and toString prints both together with the
 * inherited time.
 */
package com.landalia.t_saas.bean.prowritable;

import com.landalia.lib_json_kit.IJsonEntity;
import com.landalia.t_saas.bean.ProWritable;

import com.google.gson.annotations.SerializedName;

/**
 * 屏驮开关
 */
public class ScreenSwitch extends ProWritable.TimeStamp implements IJsonEntity {

    /**
     * Gson fills this from the JSON key setVal rather than from the field name, and it stays null
     * when that key is absent.
     */
    @SerializedName("setVal")
    public Data data;

    @Override
    public String toString() {
        return "ScreenSwitch{" +
                "data=" + data +
                ", time=" + time +
                "}";
    }

    /**
     * Both ints default to 0 when their keys are missing, which reads as switch off.
     */
    public static class Data implements IJsonEntity {

        /** 屏驮灭屏开关 1开 0关 */
        @SerializedName("switchEn")
        public int switchEn;

        /** 屏驮灭屏时间 单位秒*/
        @SerializedName("screenOffT")
        public int screenOffT;

        @Override
        public String toString() {
            return "Data{" +
                     "switchEn=" + switchEn +
                    ", screenOffT=" + screenOffT +
                    "}";
        }
    }

}
