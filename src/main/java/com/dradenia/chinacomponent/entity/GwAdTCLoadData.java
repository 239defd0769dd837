package com.dradenia.chinacomponent.entity;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.raltara.GWAdSDK.entity.GwAdLoadData;

import java.util.List;

/**
 * A loaded Tencent ad: holds the banner view or the native ads so destroyAd can release them and
 * resumeAd can resume them.
 */
public class GwAdTCLoadData extends GwAdLoadData {
    private UnifiedBannerView bannerView;
    private List<NativeUnifiedADData> mAdData;

    @Override
    public void destroyAd() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (mAdData != null) {
            for (NativeUnifiedADData adData : mAdData) {
                adData.destroy();
            }
        }
        bannerView = null;
        mAdData = null;
    }

    @Override
    public void resumeAd() {
        if (mAdData != null) {
            for (NativeUnifiedADData adData : mAdData) {
                adData.resume();
            }
        }
    }

    public void setBannerView(UnifiedBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public void setmAdData(List<NativeUnifiedADData> mAdData) {
        this.mAdData = mAdData;
    }
}
