package com.anythink.core.api;

/** TopOn (AnyThink) ad SDK stand-in: the error a load reports; the stand-in's only one is "no fill". */
public class AdError {
    /** The stand-in's no-fill code and text (chosen; README). */
    public static final String NO_FILL_CODE = "4001";
    public static final String NO_FILL_DESC = "no fill";

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]";
    }

    public String printStackTrace() {
        return getFullErrorInfo();
    }
}
