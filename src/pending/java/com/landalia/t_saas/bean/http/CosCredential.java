package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import json.JsonName;

public class CosCredential extends HttpResult {

    /**
     * Stays null when the response has no data key; check code before reading it.
     */
    @JsonName("data")
    public Credential credential;

    @Override
    public String toString() {
        return "CosCredential{" +
                "credential=" + credential +
                '}';
    }

    /**
     * Each field is bound by a JsonName key equal to its own name. Renaming a field while keeping
     * its annotation does not change parsing.
     */
    public static class Credential implements IJsonEntity {
        @JsonName("accessKeyId")
        public String accessKeyId;
        @JsonName("accessKeySecret")
        public String accessKeySecret;
        @JsonName("region")
        public String region;
        @JsonName("bucketName")
        public String bucketName;
        @JsonName("sessionToken")
        public String sessionToken;
        @JsonName("filePath")
        public String filePath;
        /**
         * 毫秒级
         */
        @JsonName("expiration")
        public long expiration;
        /**
         * No unit is stated for serverTime, while expiration is in milliseconds. Confirm both use
         * the same unit before computing the time left.
         */
        @JsonName("serverTime")
        public long serverTime;

        @Override
        public String toString() {
            return "Credential{" +
                    "accessKeyId='" + accessKeyId + '\'' +
                    ", accessKeySecret='" + accessKeySecret + '\'' +
                    ", region='" + region + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", sessionToken='" + sessionToken + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", expiration=" + expiration +
                    ", serverTime=" + serverTime +
                    '}';
        }
    }
}
