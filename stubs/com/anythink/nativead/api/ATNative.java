package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

/** TopOn (AnyThink) ad SDK stand-in: a native ad placement; a request reports no fill and holds no ad. */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * Unlike the real SDK, which loads ads, this always posts a no-fill failure to the main
     * looper.
     */
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(new AdError(AdError.NO_FILL_CODE, AdError.NO_FILL_DESC));
            }
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
