/*
 * Forwards the ads SDK's AdListener callbacks for a banner to a mediation
 * CustomEventBannerListener, so clicks, opens, closes, load failures and app departures reach the
 * mediation layer. Each callback is dropped when no listener is set. A successful load also hands
 * over the stored AdView.
 */
package com.landalia.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

/**
 * banner
 */
public class CustomBannerEventForwarderOne extends AdListener {

    public CustomEventBannerListener mListener;
    public AdView adView;

    /**
     * Both fields are public and not final, so each callback uses whatever values they hold when
     * its event arrives.
     */
    public CustomBannerEventForwarderOne(CustomEventBannerListener listener, AdView adView) {
        mListener = listener;
        this.adView = adView;
    }

    @Override
    public void onAdClicked() {
        if (mListener != null)
            mListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (mListener != null)
            mListener.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (mListener != null)
            mListener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        if (mListener != null)
            mListener.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        // Only callback that passes a view on: the stored adView, which stays null if the
        // constructor received null.
        if (mListener != null)
            mListener.onAdLoaded(adView);
    }

    @Override
    public void onAdOpened() {
        if (mListener != null)
            mListener.onAdOpened();
    }
}
