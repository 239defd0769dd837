package com.fenrano.api_msg_center.entity;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import m6.c_2;

public class UnreadMsgCountEntity extends HttpResult implements IJsonEntity {
    
    @c_2("data")
    public UnReadMsgCount unReadMsgCount;
    
    public static class UnReadMsgCount implements IJsonEntity {
        
        @c_2("count")
        public int count;
        
    }
}
