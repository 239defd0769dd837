package com.raltara.GWAdSDK.utils;

import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;

import ro.GwLogger;

public class LoadFeedbackUtil {
    private static final String TAG = "StaticsFeedbackUtil";

    /**
     * A null errorCode is logged but not forwarded. adListener must be non-null.
     */
    public static void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener adListener) {
        GwLogger.debug(TAG, "onErrorFeedback,errorCode:" + errorCode);
        if (errorCode != null)
            adListener.onError(errorCode.errorCode, errorCode.errorReason);
    }

    /**
     * Every event is logged, then forwarded. adListener must be non-null.
     */
    public static void onStaticsFeedback(AdStatisticsEvent adEvent, GwAdStatisticsListener adListener) {
        GwLogger.debug(TAG, "onStaticsFeedback,AdStatisticsEvent:" + adEvent);
        adListener.onAdStatisticsEvent(adEvent);
    }
}
