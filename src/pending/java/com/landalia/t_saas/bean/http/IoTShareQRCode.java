package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import json.JsonName;

public class IoTShareQRCode extends HttpResult {

    @JsonName("data")
    public QRCode qrCode;

    /**
     * If the response omits these fields they stay at their defaults, 0 and null.
     */
    public static class QRCode implements IJsonEntity {
        @JsonName("expireTime")
        public long expireTime;
        @JsonName("shareLink")
        public String shareLink;
    }
}
