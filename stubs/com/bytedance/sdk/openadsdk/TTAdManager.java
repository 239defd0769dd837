package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Pangle (CSJ) ad SDK stand-in: hands out the ad requester. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
