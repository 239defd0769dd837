/*
 * A nickname entry of key, value and two flags, marked IJsonEntity for the JSON kit. The
 * constructors set key and value, and optionally isUserAdd; addUI can only be changed through its
 * setter.
 */
package com.landalia.compo_impl_confignet.entity;

import com.landalia.lib_json_kit.IJsonEntity;

public class NicknameBean implements IJsonEntity {
    private String key;
    private String value;
    /**
     * Only setAddUI changes this flag; both constructors leave it false.
     */
    private boolean addUI;
    /**
     * Public field with accessors as well; the two-argument constructor leaves it false.
     */
    public boolean isUserAdd;

    public NicknameBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public NicknameBean(String key, String value, boolean isUserAdd) {
        this.key = key;
        this.value = value;
        this.isUserAdd = isUserAdd;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isAddUI() {
        return addUI;
    }

    public boolean isUserAdd() {
        return isUserAdd;
    }

    public void setAddUI(boolean addUI) {
        this.addUI = addUI;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUserAdd(boolean userAdd) {
        isUserAdd = userAdd;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints key without quotes and value in quotes, and omits both flags.
        return "NicknameBean{" +
                "key=" + key +
                ", value='" + value + '\'' +
                '}';
    }
}
