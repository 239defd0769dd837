/*
 * Models a JSON reply envelope with a numeric code, a message and a request id. The nested DataDTO
 * carries an upload URL, an HTTP method, a token and an expiry. Every field is a boxed number or
 * an object, so a key missing from the JSON stays null rather than zero. Callers must check code
 * and expiredTime for null before unboxing them.
 */
package com.landalia.t_saas.http.resupload;

import com.landalia.lib_json_kit.IJsonEntity;

public class ResUploadInfoEntity implements IJsonEntity {

    private Integer code;
    private DataDTO data;
    private String msg;
    private String requestId;

    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Getters and setters store and return values unchanged, so an empty uploadUrl or token is
     * kept as it is.
     */
    public static class DataDTO implements IJsonEntity {

        private Integer expiredTime;
        /**
         * NetUtils.uploadFileWithSyn accepts only POST, PUT (in any case) or an empty method, so
         * any other value passed from here makes that upload return false.
         */
        private String method;
        private String token;
        private String uploadUrl;

        public Integer getExpiredTime() {
            return expiredTime;
        }

        public String getMethod() {
            return method;
        }

        public String getToken() {
            return token;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public void setExpiredTime(Integer expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
        }
    }
}
