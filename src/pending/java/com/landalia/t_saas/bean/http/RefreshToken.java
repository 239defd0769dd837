package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import m6.c_2;

/**
 * Description  刷新token类
 */

public class RefreshToken extends HttpResult {

    @c_2("data")
    public Data data;

    public static class Data implements IJsonEntity{

        @c_2("accessToken")
        public String accessToken;

        /**
         * An int tops out at 2,147,483,647, so an epoch time in milliseconds would not fit here.
         */
        @c_2("expireTime")
        public int expireTime;
    }
}
