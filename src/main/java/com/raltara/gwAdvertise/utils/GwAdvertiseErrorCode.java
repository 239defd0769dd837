/*
 * Defines the SDK's error codes, each pairing a numeric code with a reason text. formatErrorReason
 * treats the stored reason as a String.format template filled with a caller message. Because each
 * enum constant is a single shared instance, the reason it writes is seen by every later user of
 * that constant.
 */
package com.raltara.gwAdvertise.utils;

import android.text.TextUtils;

public enum GwAdvertiseErrorCode {

    SUCCESS_CODE_0(0, ""),
    ERROR_CODE_1000(1000, "appId 异常"),
    ERROR_CODE_1001(1001, "ViewGroup为空"),
    ERROR_CODE_1002(1002, "Context 为空"),
    ERROR_CODE_1003(1003, "广告位信息为空"),
    ERROR_CODE_1004(1004, "网络异常"),
    ERROR_CODE_1005(1005, "没有广告"),
    ERROR_CODE_1006(1006, "广告位ID或者APPID非法"),
    ERROR_CODE_1007(1007, "当前使用的广告位ID不是开屏广告位ID"),
    ERROR_CODE_1008(1008, "不支持的广告文件类型"),
    ERROR_CODE_1009(1009, "不支持的广告文件格式"),
    ERROR_CODE_1010(1010, "拉去广告数据失败"),
    ERROR_CODE_1011(1011, "频繁在刷新，上一次的加载还未结束"),
    ERROR_CODE_1012(1012, "当前使用的广告位ID不是Banner或者个人中心广告位ID"),
    ERROR_CODE_1013(1013, "当前使用的广告位ID不是Floating ID"),


    ERROR_CODE_2000(2000, "广告加载失败");


    public int    errorCode;
    public String errorReason;

    GwAdvertiseErrorCode(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    /**
     * Any format exception is swallowed and leaves msg null, so the reason stays unchanged. A
     * result made only of digits is also rejected. None of the listed reasons holds a format
     * specifier, so formatting returns the template as it is and the extra argument is ignored.
     */
    public GwAdvertiseErrorCode formatErrorReason(String message) {
        String msg = null;
        try {
            msg = String.format(this.errorReason, message);
        } catch (Exception e) {
        }

        if (msg != null && !TextUtils.isDigitsOnly(msg)) {
            errorReason = msg;
        }
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    @Override
    public String toString() {
        return "gwErrorCode=" + errorCode + "; gwErrorReason='" + errorReason;
    }
}
