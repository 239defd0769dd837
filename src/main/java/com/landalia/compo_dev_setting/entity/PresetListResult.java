/*
 * Gson-mapped HTTP response body that carries a list of presets under the JSON key "data", each
 * preset a flat record of an int id and four strings. The toString methods only format fields for
 * printing, and the outer one prints the list through each Preset's own toString.
 */
package com.landalia.compo_dev_setting.entity;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PresetListResult extends HttpResult {
    public static class Preset implements IJsonEntity {
        /**
         * The JSON key is positionId but the field is uniqueId; the annotation, not the field
         * name, drives parsing, so renaming the field leaves parsing unchanged.
         */
        @SerializedName("positionId")
        public int uniqueId;
        @SerializedName("positionName")
        public String positionName;
        @SerializedName("bucketName")
        public String bucketName;
        @SerializedName("imgPath")
        public String imgPath;
        @SerializedName("resId")
        public String resId;

        @Override
        public String toString() {
            return "Preset{" +
                    "uniqueId=" + uniqueId +
                    ", positionName='" + positionName + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", imgPath='" + imgPath + '\'' +
                    ", resId='" + resId + '\'' +
                    '}';
        }
    }

    /**
     * When "data" is absent from the JSON, Gson leaves this list null, so callers must check
     * before iterating.
     */
    @SerializedName("data")
    public List<Preset> presetList;

    @Override
    public String toString() {
        return "PresetList{" +
                "presetList=" + presetList +
                '}';
    }
}
