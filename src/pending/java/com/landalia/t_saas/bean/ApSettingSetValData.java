package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;

import m6.c_2;

public class ApSettingSetValData implements IJsonEntity {
    @c_2("setVal")
    public int value;
    @c_2("t")
    public long time;

    public ApSettingSetValData(int value) {
        // Epoch seconds are kept as a long here, unlike in the int-based siblings.
        this.time = System.currentTimeMillis() / 1000L;
        this.value = value;
    }
}
