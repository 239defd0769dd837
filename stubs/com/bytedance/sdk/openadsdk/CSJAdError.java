package com.bytedance.sdk.openadsdk;

/** Pangle (CSJ) ad SDK stand-in: a failed splash request. */
public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
