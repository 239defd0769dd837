package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import m6.c_2;

public class SaasDevice implements IJsonEntity {
    @c_2("useTo")
    public String useTo;

    @c_2("permission")
    public String permission;

    @c_2("sn")
    public String sn;

    /**
     * Prints only permission; useTo and sn are left out.
     */
    @Override
    public String toString() {
        return "SaasDevice{" +
                "permission='" + permission + '\'' +
                '}';
    }

}
