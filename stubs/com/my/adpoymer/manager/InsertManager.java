package com.my.adpoymer.manager;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;

/** MY (Meiyue) ad SDK stand-in: interstitial ads; a request reports no fill. */
public class InsertManager {
    private static final InsertManager INSTANCE = new InsertManager();

    public static InsertManager getInstance(Context context) {
        return INSTANCE;
    }

    public void requestAd(Context context, String spaceId, InsertListener listener) {
        MyAdEntrance.post(() -> listener.onAdFailed(MyAdEntrance.NO_FILL));
    }

    public void showAd() {
    }

    public void destoryAd() {
    }
}
