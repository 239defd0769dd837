/*
 * Result of scanning a share QR code: the HttpResult fields plus a ScanResult from "data". Two
 * JSON keys differ from their field names: devId fills deviceId and devToken fills token.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

/**
 * Description 扫描二维码获取分享结果
 */

public class ScanShareQRCode extends HttpResult{

    /**
     * Null when the response has no "data" key.
     */
    @SerializedName("data")
    public ScanResult scanResult;
    public static class ScanResult implements IJsonEntity {
        /**
         * 设备id
         */
        @SerializedName("devId")
        public String deviceId;

        /**
         * 备注
         */
        @SerializedName("remarkName")
        public String remarkName;

        /**
         * 设备token
         */
        @SerializedName("devToken")
        public String token;

        /**
         * tid maps to a key of the same name.
         */
        @SerializedName("tid")
        public String tid;
    }
}
