package com.landalia.t_saas.bean.http;

import com.cydara.entity.HttpResult;
import com.landalia.lib_json_kit.IJsonEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's messages: each entry has a tag ("PopupH5.", "DeviceShareInvite") and its
 * msgData, a JSON text that parses into MessageData or DeviceShareInviteData.
 */
public class UserMessage extends HttpResult {

    @SerializedName("data")
    public Data message;

    public static class Data implements IJsonEntity {
        /** True on the last page. */
        public boolean end;
        public List<ListBean> list;
    }

    public static class ListBean implements IJsonEntity {
        public long msgId;
        /** Epoch seconds. */
        public long expireTime;
        /** 0 for a message still to be shown. */
        public int status;
        public String tag;
        public String msgData;

        public static class MessageData implements IJsonEntity {
            public String deviceId;
            public String msgType;
            public String url;
            public int showWay;
            public boolean skip;
            /** Epoch seconds; 0 until derived from validateDays. */
            public long expireTime;
            public int validateDays;
            public int packageDays;
        }

        public static class DeviceShareInviteData implements IJsonEntity {
            public String deviceId;
            public String url;
            public int showWay;
        }
    }
}
