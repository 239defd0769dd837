/*
 * Response wrapper for temporary object-storage credentials. The data object becomes a Credential
 * with an access key pair, a session token, the region and bucket to use, a file path, and an
 * expiry next to the server's time.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class CosCredential extends HttpResult {

    @SerializedName("data")
    public Credential credential;

    @Override
    public String toString() {
        return "CosCredential{" +
                "credential=" + credential +
                '}';
    }

    /**
     * All values come from the server as given. This class only maps them from JSON keys with the
     * same names.
     */
    public static class Credential implements IJsonEntity {
        @SerializedName("accessKeyId")
        public String accessKeyId;
        @SerializedName("accessKeySecret")
        public String accessKeySecret;
        @SerializedName("region")
        public String region;
        @SerializedName("bucketName")
        public String bucketName;
        @SerializedName("sessionToken")
        public String sessionToken;
        @SerializedName("filePath")
        public String filePath;
        /**
         * 毫秒级
         */
        @SerializedName("expiration")
        public long expiration;
        /**
         * The code does not state this unit. Confirm it matches the millisecond expiration before
         * comparing the two values.
         */
        @SerializedName("serverTime")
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
