package com.my.adpoymer.interfaces;

/** MY (Meiyue) ad SDK stand-in: the splash ad's events. */
public interface SpreadListener {
    void onAdClick();

    void onAdDisplay(String s);

    void onAdFailed(String s);

    void onAdClose(String s);

    void onRenderSuccess();

    void onAdReceived(String s);

    void isSupportSplashClickEye(boolean support);

    void onADTick(long millisUntilFinished);

    void onSplashClickEyeAnimationFinish();
}
