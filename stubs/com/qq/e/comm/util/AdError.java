package com.qq.e.comm.util;

/** Tencent ad SDK (GDT) stand-in: an ad request's error, with the stand-in's no-fill code (chosen; README). */
public class AdError {
    public static final int NO_FILL_CODE = 5004;
    public static final String NO_FILL_MSG = "no fill";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Reports no fill on the main thread, as the SDK reports a request's result. */
    public static void postNoFill(java.util.function.Consumer<AdError> onNoAD) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> onNoAD.accept(new AdError(NO_FILL_CODE, NO_FILL_MSG)));
    }
}
