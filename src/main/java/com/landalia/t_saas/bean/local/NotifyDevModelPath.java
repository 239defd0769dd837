/*
 * Single-field JSON entity whose leaf_path value is set in the constructor and written under the
 * same key.
 */
package com.landalia.t_saas.bean.local;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class NotifyDevModelPath implements IJsonEntity {
    /**
     * The explicit name pins the JSON key, so renaming the Java field would not change the wire
     * format.
     */
    @SerializedName(value = "leaf_path")
    public String leaf_path;

    public NotifyDevModelPath(String leafPath) {
        this.leaf_path = leafPath;
    }

    @Override
    public String toString() {
        return "NotifyDevModelPath{" +
                "leaf_path='" + leaf_path + '\'' +
                '}';
    }
}
