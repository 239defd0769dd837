package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;

import m6.c_2;

public class ApSettingFloatData implements IJsonEntity {
    @c_2("setVal")
    public float value;
    @c_2("t")
    public int time;

    /**
     * Stamps epoch seconds as an int, so 1700000000999 ms becomes 1700000000.
     */
    public ApSettingFloatData(float value) {
        this.time = (int) (System.currentTimeMillis() / 1000L);
        this.value = value;
    }
}
