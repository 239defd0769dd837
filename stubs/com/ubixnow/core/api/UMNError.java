package com.ubixnow.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** Ubix ad SDK stand-in: an ad request's error, with the stand-in's no-fill code (chosen; README). */
public class UMNError {
    public static final String NO_FILL_CODE = "1001";
    public static final String NO_FILL_MSG = "no fill";

    private final String code;
    private final String msg;

    public UMNError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "UMNError{code=" + code + ", msg=" + msg + "}";
    }

    /** Reports no fill on the main thread, as the SDK reports a request's result. */
    public static void postNoFill(Consumer<UMNError> onError) {
        new Handler(Looper.getMainLooper()).post(() -> onError.accept(new UMNError(NO_FILL_CODE, NO_FILL_MSG)));
    }
}
