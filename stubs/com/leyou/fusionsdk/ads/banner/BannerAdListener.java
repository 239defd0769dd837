package com.leyou.fusionsdk.ads.banner;

import android.view.View;

/** Fusion ad SDK stand-in: a banner's events. */
public interface BannerAdListener {
    void onBannerAdLoad(BannerAd bannerAd);

    void onAdShow();

    void onAdClicked(View view);

    void onAdClosed();

    void onError(int type, int code, String msg);
}
