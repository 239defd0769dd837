package com.landalia.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;


/**
 * AdMob custom banner event that loads its own AdView and reports through CustomBannerEventForwarderTwo.
 */
public class GoogleCustomEventBannerTwo implements CustomEventBanner {

    public AdView adView;
    public static final String logTag = GoogleCustomEventBannerTwo.class.getSimpleName();

    @Override
    public void requestBannerAd(Context context, CustomEventBannerListener customEventBannerListener, String unitId, AdSize adSize, MediationAdRequest mediationAdRequest, Bundle bundle) {
        // Each request replaces adView, so onDestroy releases only the latest view.
        adView = new AdView(context);
        Log.e(logTag,"unitId banner two:"+unitId);
        // Fall back to the default ad unit when no valid one is passed in
        if (unitId!=null && unitId.contains("ca-app-pub")) {
            adView.setAdUnitId(unitId);
        } else {
            adView.setAdUnitId("YOUR_BANNER_TWO_AD_UNIT_ID");
        }
        adView.setAdSize(adSize);
        // The mediation listener and the view go to CustomBannerEventForwarderTwo, which receives this view's
        // ad events.
        adView.setAdListener(new CustomBannerEventForwarderTwo(customEventBannerListener, adView));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy()
    {
        // adView is still null if onDestroy runs before any request.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

}
