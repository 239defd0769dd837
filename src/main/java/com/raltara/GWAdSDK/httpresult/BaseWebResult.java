package com.raltara.GWAdSDK.httpresult;

/**
 * A reply of the ad server: code 0 is success, msg tells why not.
 */
public class BaseWebResult {
    protected int code;
    protected String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
