/*
 * Adds to the HttpResult fields a UrlResult read from "data", holding iccId and the link that
 * comes from the key "purchaseUrl" into the field url.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

/**
 * Description  获取购买流量卡链接
 */

public class PurchaseUrl extends HttpResult implements IJsonEntity {

    @SerializedName("data")
    public UrlResult result;

    public static class UrlResult implements IJsonEntity{
        @SerializedName("iccId")
        public String iccId;

        @SerializedName("purchaseUrl")
        public String url;
    }
}
