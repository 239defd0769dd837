/*
 * A key/value name pair marked IJsonEntity for the JSON kit, with plain getters and setters; both
 * fields start as null.
 */
package com.landalia.compo_impl_confignet.entity;

import com.landalia.lib_json_kit.IJsonEntity;

public class DeviceNameBean implements IJsonEntity {
    private String nameKey;
    private String nameValue;

    public String getNameKey() {
        return nameKey;
    }

    public String getNameValue() {
        return nameValue;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, e.g. nameKey='null'.
        return "DeviceNameBean{" +
                "nameKey='" + nameKey + '\'' +
                ", nameValue='" + nameValue + '\'' +
                '}';
    }
}
