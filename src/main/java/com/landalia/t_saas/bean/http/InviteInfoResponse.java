/*
 * Response to looking up an invitation. It returns the inviter's nickname, the offered permission
 * and the invite's expiry.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

public class InviteInfoResponse extends HttpResult {
    public Data data;

    @Override
    public String toString() {
        return "InviteInfoResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements IJsonEntity {
        public String nickName;
        public String permission;
        public String expireTime;

        @Override
        public String toString() {
            return "Data{" +
                    "nickName='" + nickName + '\'' +
                    ", permission='" + permission + '\'' +
                    ", expireTime='" + expireTime + '\'' +
                    '}';
        }
    }

}
