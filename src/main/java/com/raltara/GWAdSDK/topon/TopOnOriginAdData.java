/*
 * Keeps the ATNative from a native load so that the common destroyAd call can release its current
 * native ad. setATNative stores the object, and destroyAd tears down its native ad and drops the
 * reference, so a second destroyAd finds null and does nothing.
 */
package com.raltara.GWAdSDK.topon;

import com.anythink.nativead.api.ATNative;
import com.raltara.GWAdSDK.entity.GwAdLoadData;

import logger.AppLogger;

public class TopOnOriginAdData extends GwAdLoadData {

    private static final String TAG = "TopOnOriginAdData";
    private ATNative mAtNative;

    @Override
    public void destroyAd() {
        AppLogger.d(TAG, "destroyAd mAtNative is null?=" + (null == mAtNative));
        // Both null checks come before destory, because getNativeAd can return null.
        if (null != mAtNative && null != mAtNative.getNativeAd()) {
            try {
                mAtNative.getNativeAd().destory();
            } catch (Exception e) {
                AppLogger.error(TAG, "destroyAd Exception errorMSg = " + e.getMessage());
                AppLogger.d(TAG, "destroyAd方法调用发生了error, 当时 mAtNative = " + mAtNative + ", getNativeAd = " + (mAtNative == null ? null : mAtNative.getNativeAd()));
            }
        }
        // The reference is cleared even when destory threw.
        mAtNative = null;
    }


    public void setATNative(ATNative atNative) {
        this.mAtNative = atNative;
    }
}
