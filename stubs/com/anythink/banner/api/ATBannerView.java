package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

import java.util.Map;

/** TopOn (AnyThink) ad SDK stand-in: a banner view; a load reports no fill and the view stays empty. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdSourceStatusListener sourceStatusListener;
    private Map<String, Object> localExtra;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    /**
     * Always reports no fill on the view's next message-loop pass, where the SDK would request an
     * ad from its servers.
     */
    public void loadAd() {
        post(() -> {
            if (listener != null) {
                listener.onBannerFailed(new AdError(AdError.NO_FILL_CODE, AdError.NO_FILL_DESC));
            }
        });
    }

    public void destroy() {
        listener = null;
        sourceStatusListener = null;
        removeAllViews();
    }
}
