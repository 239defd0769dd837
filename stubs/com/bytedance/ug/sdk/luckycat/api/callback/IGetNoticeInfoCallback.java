package com.bytedance.ug.sdk.luckycat.api.callback;

/** Pangrowth reward SDK stand-in: the answer to the coin-expiry notice query. */
public interface IGetNoticeInfoCallback {
    void onDismiss();

    void onNoticeDestroyInfo(int day, String msg);
}
