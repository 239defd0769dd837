package com.my.adpoymer.interfaces;

/** MY (Meiyue) ad SDK stand-in: the banner's events. */
public interface BannerListener {
    void onAdReady(String s);

    void onAdClick(String s);

    void onAdDisplay(String s);

    void onAdClose(String s);

    void onAdFailed(String s);
}
