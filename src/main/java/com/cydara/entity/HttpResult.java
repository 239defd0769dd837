package com.cydara.entity;

/**
 * The status every cloud reply carries: error_code and error in the account and device API,
 * code and msg in the newer ones. Replies with more fields extend it.
 */
public class HttpResult {
    public String error_code;
    public String error;
    public int code;
    public String msg;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "error_code='" + error_code + '\'' + ", error='" + error + '\'' + ", code=" + code + ", msg='" + msg + "', ";
    }
}
