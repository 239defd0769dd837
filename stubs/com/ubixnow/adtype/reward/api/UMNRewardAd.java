package com.ubixnow.adtype.reward.api;

import android.app.Activity;

import com.ubixnow.core.api.UMNError;

/** Ubix ad SDK stand-in: a reward video ad. It reaches no ad server: a load reports no fill on the main thread. */
public class UMNRewardAd {
    private final UMNRewardParams params;
    private final UMNRewardListener listener;

    public UMNRewardAd(Activity activity, UMNRewardParams params, UMNRewardListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        UMNError.postNoFill(listener::onError);
    }

    public void show(Activity activity) {
    }

    public void destroy() {
    }
}
