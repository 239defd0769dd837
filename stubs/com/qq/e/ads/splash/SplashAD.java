package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Tencent ad SDK (GDT) stand-in: a splash ad. It reaches no ad server: showing it reports no fill
 * on the main thread and adds nothing to the container.
 */
public class SplashAD {
    private final String positionId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String positionId, SplashADListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        AdError.postNoFill(listener::onNoAD);
    }
}
