package com.my.adpoymer.interfaces;

/** MY (Meiyue) ad SDK stand-in: the interstitial ad's events. */
public interface InsertListener {
    void onAdClick(String s);

    void onAdDisplay(String s);

    void onAdFailed(String s);

    void onAdDismiss(String s);

    void onRenderSuccess();

    void onAdReceived(String s);
}
