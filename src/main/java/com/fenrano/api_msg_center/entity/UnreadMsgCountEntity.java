package com.fenrano.api_msg_center.entity;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class UnreadMsgCountEntity extends HttpResult implements IJsonEntity {
    
    @SerializedName("data")
    public UnReadMsgCount unReadMsgCount;
    
    public static class UnReadMsgCount implements IJsonEntity {
        
        @SerializedName("count")
        public int count;
        
    }
}
