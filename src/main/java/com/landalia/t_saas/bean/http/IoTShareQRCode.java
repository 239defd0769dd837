/*
 * Response wrapper for a device share QR code. It returns the share link and an expiry time whose
 * unit is not stated.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class IoTShareQRCode extends HttpResult {

    @SerializedName("data")
    public QRCode qrCode;

    public static class QRCode implements IJsonEntity {
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("shareLink")
        public String shareLink;
    }
}
