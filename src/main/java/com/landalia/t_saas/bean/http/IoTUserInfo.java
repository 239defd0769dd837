/*
 * Response wrapper for account info. AccountData holds the current user's id, remark name and
 * expiry, plus a list of related Account entries, each with an id, remark name and account string.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IoTUserInfo extends HttpResult {

    @SerializedName("data")
    public AccountData account;

    public static class AccountData implements IJsonEntity {
        @SerializedName("userId")
        public String userId;
        /**
         * AccountData stores the remarkName key in name, while Account keeps the field name
         * remarkName.
         */
        @SerializedName("remarkName")
        public String name;
        @SerializedName("expireTime")
        public long expireTime;
        @SerializedName("userList")
        public List<Account> userList;
    }

    public static class Account implements IJsonEntity {
        @SerializedName("userId")
        public String userId;
        @SerializedName("remarkName")
        public String remarkName;
        @SerializedName("account")
        public String account;
    }
}
