package com.dradenia.chinacomponent.entity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raltara.GWAdSDK.entity.GwAdLoadData;

/**
 * A loaded Pangle ad: holds the express ad (banner or info flow) so destroyAd can release it.
 */
public class GwAdTTLoadData extends GwAdLoadData {
    private TTNativeExpressAd expressAd;

    @Override
    public void destroyAd() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = null;
    }

    public void setExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }
}
