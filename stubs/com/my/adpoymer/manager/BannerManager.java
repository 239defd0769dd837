/*
 * Each request posts onAdFailed with NO_FILL to the main thread, and the eCPM is always 0.
 */
package com.my.adpoymer.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.BannerListener;

/** MY (Meiyue) ad SDK stand-in: banners; a request reports no fill. */
public class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();

    public static BannerManager getInstance(Context context) {
        return INSTANCE;
    }

    public void requestAd(Context context, String spaceId, BannerListener listener, ViewGroup container, int width, int height) {
        MyAdEntrance.post(() -> listener.onAdFailed(MyAdEntrance.NO_FILL));
    }

    public void showBanner(ViewGroup container) {
    }

    public int getEcpm() {
        return 0;
    }

    public void destoryAd() {
    }
}
