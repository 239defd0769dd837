/*
 * Response wrapper naming a device's main account. The data object gives that account's user id
 * and nickname, read from the userId and nick keys.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class DeviceMaster extends HttpResult {

    @SerializedName("data")
    public Master master;

    public static class Master implements IJsonEntity {
        /**
         * 主账号ID
         */
        @SerializedName("userId")
        public String userId;
        /**
         * 主账号名称
         */
        @SerializedName("nick")
        public String nickName;
    }
}
