package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import json.JsonName;

public class IoTUserInfo extends HttpResult {

    @JsonName("data")
    public AccountData account;

    public static class AccountData implements IJsonEntity {
        @JsonName("userId")
        public String userId;
        /**
         * The JSON key remarkName maps to name here, but to remarkName in Account.
         */
        @JsonName("remarkName")
        public String name;
        @JsonName("expireTime")
        public long expireTime;
        @JsonName("userList")
        public List<Account> userList;
    }

    /**
     * Declared beside AccountData rather than inside it, yet used as the element type of its
     * userList.
     */
    public static class Account implements IJsonEntity {
        @JsonName("userId")
        public String userId;
        @JsonName("remarkName")
        public String remarkName;
        @JsonName("account")
        public String account;
    }
}
