package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * Tencent ad SDK (GDT) stand-in: a banner view. It reaches no ad server: a load reports no fill
 * on the main thread and the view stays empty.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String positionId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String positionId, UnifiedBannerADListener listener) {
        super(activity);
        this.positionId = positionId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError.postNoFill(listener::onNoAD);
    }

    public void destroy() {
        removeAllViews();
    }
}
