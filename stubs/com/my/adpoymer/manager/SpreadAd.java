package com.my.adpoymer.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;

/** MY (Meiyue) ad SDK stand-in: a splash ad, requested when it is made; it reports no fill. */
public class SpreadAd {
    public SpreadAd(Context context, String spaceId, ViewGroup container, SpreadListener listener, int fetchDelay) {
        MyAdEntrance.post(() -> listener.onAdFailed(MyAdEntrance.NO_FILL));
    }

    public void showSplash(ViewGroup container) {
    }

    public int getEcpm() {
        return 0;
    }
}
