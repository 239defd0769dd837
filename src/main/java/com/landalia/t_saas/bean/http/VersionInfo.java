/*
 * App version response: the HttpResult fields plus a Version read from "data", giving the download
 * URL, the version string and the upgrade text. The upgrade text comes from the key "upgDescs"
 * into the field versionInfo.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class VersionInfo extends HttpResult {

    /**
     * Null when "data" is absent, and toString then prints version=null.
     */
    @SerializedName("data")
    public Version info;

    @Override
    public String toString() {
        // Prints only the data part, under the label version=, and leaves out the code and msg of
        // HttpResult.
        return "VersionInfo{" +
                "version=" + info +
                '}';
    }

    /**
     * All three fields are Strings and stay null when their keys are absent.
     */
    public static class Version implements IJsonEntity {

        /**
         * 新版本下载路径
         */
        @SerializedName("downUrl")
        public String downUrl;

        /**
         * 版本号
         */
        @SerializedName("version")
        public String version;

        /**
         * 版本升级描述
         */
        @SerializedName("upgDescs")
        public String versionInfo;

        @Override
        public String toString() {
            return "Version{" +
                    "downUrl='" + downUrl + '\'' +
                    ", version='" + version + '\'' +
                    ", versionInfo='" + versionInfo + '\'' +
                    '}';
        }
    }
}
