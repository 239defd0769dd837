package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** Pangle (CSJ) ad SDK stand-in: a loaded express ad; the stand-in fills none, so none exists. */
public abstract class TTNativeExpressAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    public abstract void setSlideIntervalTime(int intervalTime);

    public abstract void render();

    public abstract void destroy();

    public abstract void setExpressInteractionListener(AdInteractionListener listener);

    public abstract void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    public abstract int getInteractionType();
}
