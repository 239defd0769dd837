package com.dradenia.chinacomponent.entity;

import android.view.View;

import com.my.adpoymer.manager.NativeManager;
import com.raltara.GWAdSDK.entity.GwAdLoadData;

/**
 * A loaded MY ad: holds the info flow ad's view and its manager so destroyAd can release it.
 */
public class GwAdMYLoadData extends GwAdLoadData {
    private View adView;
    private NativeManager nativeManager;

    @Override
    public void destroyAd() {
        if (nativeManager != null && adView != null) {
            nativeManager.NativeDestory(adView);
        }
        adView = null;
        nativeManager = null;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setNativeManager(NativeManager nativeManager) {
        this.nativeManager = nativeManager;
    }
}
