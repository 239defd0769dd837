package com.my.adpoymer.interfaces;

import android.view.View;

import java.util.List;

/** MY (Meiyue) ad SDK stand-in: the native (info flow) ad's events. */
public interface NativeListener {
    void onAdReceived(List list);

    void OnAdViewReceived(List<? extends View> list);

    void onAdDisplay();

    void onAdClick();

    void onAdFailed(String s);

    void onADClosed(View view);
}
