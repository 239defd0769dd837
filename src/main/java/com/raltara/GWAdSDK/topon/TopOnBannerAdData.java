/*
 * Holds the banner view of one TopOn banner load so the Gw layer can release it through destroyAd;
 * the banner operator sets the view right after creating it.
 */
package com.raltara.GWAdSDK.topon;

import com.anythink.banner.api.ATBannerView;
import com.raltara.GWAdSDK.entity.GwAdLoadData;

import logger.AppLogger;

public class TopOnBannerAdData extends GwAdLoadData {

    private static final String TAG = "TopOnBannerAdData";
    private ATBannerView mBannerView;

    @Override
    public void destroyAd() {
        AppLogger.d(TAG, "destroyAd mBannerView is null?=" + (mBannerView == null));
        try {
            if (null != mBannerView) {
                mBannerView.destroy();
            }
        } catch (Exception e) {
            AppLogger.e(TAG, "destroyAd Exception errorMSg = " + e.getMessage());
            AppLogger.d(TAG, "destroyAd方法调用发生了error, 当时 mBannerView = " + mBannerView);
        }
        // The field is cleared even if destroy threw, so later calls, such as both the close and
        // failure callbacks, destroy the view at most once.
        mBannerView = null;
    }

    public void setBannerView(ATBannerView mBannerView) {
        this.mBannerView = mBannerView;
    }

}
