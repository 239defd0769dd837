package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import json.JsonName;

public class DeviceMaster extends HttpResult {

    @JsonName("data")
    public Master master;

    /**
     * The device's main account, with the JSON key nick stored as nickName.
     */
    public static class Master implements IJsonEntity {
        /**
         * 主账号ID
         */
        @JsonName("userId")
        public String userId;
        /**
         * 主账号名称
         */
        @JsonName("nick")
        public String nickName;
    }
}
