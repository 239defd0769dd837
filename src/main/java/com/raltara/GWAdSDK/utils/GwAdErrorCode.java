/*
 * Enumerates the SDK's error codes, each pairing a numeric code with a Chinese message, and lets
 * platform-specific text be filled in. Messages containing %s are completed by formatErrorReason.
 * It writes the result back into the constant itself, so errorReason and getErrorReason return the
 * last formatted text to every holder of that constant until it is formatted again. Each format
 * starts from errorReasonTemplate, the unformatted message, so repeated calls do not nest.
 */
package com.raltara.GWAdSDK.utils;

import android.text.TextUtils;

public enum GwAdErrorCode {
    ERROR_CODE_0(20260620, ""),
    ERROR_CODE_1(20260621, "初始化信息获取失败"),
    ERROR_CODE_2(20260622, "服务器返回数据非法"),
    ERROR_CODE_3(20260623, "传入的广告位置参数为空"),
    ERROR_CODE_4(20260624, "广告位置类型参数为空"),
    ERROR_CODE_5(20260625, "广告信息为空"),
    ERROR_CODE_6(20260626, "广告位为空"),
    ERROR_CODE_7(20260627, "服务器返回数据为空"),
    ERROR_CODE_8(20260628, "初始化失败（没有可用的第三方的APPID）"),
    ERROR_CODE_9(20260629, "AcmeSDK APPID为空"),
    ERROR_CODE_10(202606210, "AcmeSDK 未初始化"),
    ERROR_CODE_11(202606211, "SDK没有在主线程初始化"),
    ERROR_CODE_12(202606212, "优量汇广告加载异常(%s)"),
    ERROR_CODE_13(202606213, "穿山甲广告加载异常(%s)"),
    ERROR_CODE_14(202606214, "Google广告加载异常(%s)"),
    ERROR_CODE_15(202606215, "不支持的广告源类型"),
    ERROR_CODE_16(202606216, "广告显示需要的ViewGroup为null"),
    ERROR_CODE_17(202606217, "当前版本不支持该类型的第三方广告SDK"),
    ERROR_CODE_18(202606218, "穿山甲banner广告渲染失败"),
    ERROR_CODE_19(202606219, "APPID 为空"),
    ERROR_CODE_20(202606220, "positionid为空"),
    ERROR_CODE_21(202606221, "加载广告发生异常"),
    ERROR_CODE_22(202606222, "从第三方平台下拉广告数据失败"),
    ERROR_CODE_23(202606223, "Acme自建广告加载异常(%s)"),
    ERROR_CODE_24(202606224, "从平台未获取到广告数据"),
    ERROR_CODE_25(202606225, "TopOn广告加载异常(%s)"),
    ERROR_CODE_26(202606226, "融合广告加载异常(%s)"),
    ERROR_CODE_27(202606227, "初始化融合SDK失败"),
    ERROR_CODE_28(202606228, "微博广告加载异常(%s)"),
    ERROR_CODE_29(202606229, "当前广告加载失败，加载下一个广告"),
    ERROR_CODE_30(202606230, "当前广告加载失败，全部广告加载结束"),
    ERROR_CODE_31(202606231, "三方广告加载已经超时，加载超时以后的报错需要忽略掉"),
    ERROR_CODE_32(202606232, "ubix广告加载异常(%s)"),
    ERROR_CODE_33(202606233, "美约广告加载异常(%s)"),

    /**
     * These constants carry short codes; their messages have no %s, so formatting leaves the text
     * unchanged because String.format ignores extra arguments.
     */
    ERROR_CODE_10027(10027, "解析参数失败"),
    ERROR_CODE_10028(10028, "请求已过期"),
    ERROR_CODE_10029(10029, "签名错误"),
    ERROR_CODE_10030(10030, "签名失败"),

    ERROR_CODE_10000(10000, "系统错误"),
    ERROR_CODE_10016(10016, "参数缺失"),
    ERROR_CODE_10017(10017, "参数 [参数名] 大小超出范围"),
    ERROR_CODE_10020(10020, "参数 [参数名] 不是数字"),
    ERROR_CODE_10031(10031, "请求头解析失败");

    public int errorCode;
    public String errorReason;
    /**
     * Never changes, unlike errorReason, which formatErrorReason overwrites.
     */
    private final String errorReasonTemplate;

    GwAdErrorCode(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
        this.errorReasonTemplate = errorReason;
    }

    /**
     * Returns this same constant so calls can be chained, e.g.
     * ERROR_CODE_12.formatErrorReason(msg).getErrorReason().
     */
    public GwAdErrorCode formatErrorReason(String platformErrorReason) {
        String tempErrorReason = null;
        try {
            // If String.format throws, the exception is swallowed and the reason stays as it was.
            // A null argument is formatted as the text null.
            tempErrorReason = String.format(errorReasonTemplate, platformErrorReason);
        } catch (Exception e) {

        }
        // The reason is replaced only when the result is non-null and not all digits; isDigitsOnly
        // is also true for an empty result, so an empty result is not stored.
        if (tempErrorReason != null && !TextUtils.isDigitsOnly(tempErrorReason)) {
            this.errorReason = tempErrorReason;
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
        return "errorCode=" + errorCode +
                "; errorReason='" + errorReason;
    }
}
