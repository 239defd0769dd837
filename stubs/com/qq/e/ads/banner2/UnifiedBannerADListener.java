package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Tencent ad SDK (GDT) stand-in: the banner's events. */
public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
