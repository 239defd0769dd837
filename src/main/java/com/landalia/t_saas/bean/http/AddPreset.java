/*
 * Response wrapper for creating a preset. HttpResult supplies the common response fields, and the
 * JSON data object is read into a nested Preset that carries the id the server assigned to the
 * position.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class AddPreset extends HttpResult {
    @SerializedName("data")
    public Preset preset;

    @Override
    public String toString() {
        return "AddPreset{" +
                "preset=" + preset +
                '}';
    }

    public static class Preset implements IJsonEntity {
        /**
         * The server's positionId key is stored in uniqueId, so use the annotation, not the field
         * name, when matching JSON. toString puts quotes around the value even though it is an
         * int.
         */
        @SerializedName("positionId")
        public int uniqueId;

        @Override
        public String toString() {
            return "Preset{" +
                    "uniqueId='" + uniqueId + '\'' +
                    '}';
        }
    }
}
