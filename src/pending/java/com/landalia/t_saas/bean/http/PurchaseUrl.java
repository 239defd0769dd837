package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import m6.c_2;

/**
 * Description  获取购买流量卡链接
 */

public class PurchaseUrl extends HttpResult implements IJsonEntity {

    @c_2("data")
    public UrlResult result;

    /**
     * Pairs the purchase link with the iccId it belongs to.
     */
    public static class UrlResult implements IJsonEntity{
        @c_2("iccId")
        public String iccId;

        @c_2("purchaseUrl")
        public String url;
    }
}
