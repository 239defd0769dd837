/*
 * Token-refresh response: besides the HttpResult fields, it holds a Data read from "data" with the
 * new accessToken and its expireTime as an int.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

/**
 * Description  刷新token类
 */

public class RefreshToken extends HttpResult {

    @SerializedName("data")
    public Data data;

    public static class Data implements IJsonEntity{

        @SerializedName("accessToken")
        public String accessToken;

        @SerializedName("expireTime")
        public int expireTime;
    }
}
