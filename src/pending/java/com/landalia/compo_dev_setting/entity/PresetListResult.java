package com.landalia.compo_dev_setting.entity;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import m6.c_2;

/**
 * Response body for a preset list. The list is the only field this class adds to HttpResult.
 */
public class PresetListResult extends HttpResult {
    public static class Preset implements IJsonEntity {
        @c_2("positionId")
        public int uniqueId;
        @c_2("positionName")
        public String positionName;
        @c_2("bucketName")
        public String bucketName;
        @c_2("imgPath")
        public String imgPath;
        @c_2("resId")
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

    @c_2("data")
    public List<Preset> presetList;

    /**
     * A null presetList prints as "presetList=null" and does not throw.
     */
    @Override
    public String toString() {
        return "PresetList{" +
                "presetList=" + presetList +
                '}';
    }
}
