package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;

import m6.c_2;

/**
 * This has the same shape as ApSettingSetValData, but it is keyed stVal and stores int seconds.
 */
public class ApSettingStValData implements IJsonEntity {
    @c_2("stVal")
    public int value;

    @c_2("t")
    public int time;

    public ApSettingStValData(int value) {
        this.time = (int) (System.currentTimeMillis() / 1000L);
        this.value = value;
    }
}
