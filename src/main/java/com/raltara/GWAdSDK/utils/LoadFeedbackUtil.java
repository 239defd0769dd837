/*
 * Static helpers that log a feedback item and then pass it on to a GwAdStatisticsListener.
 */
package com.raltara.GWAdSDK.utils;

import com.raltara.GWAdSDK.entity.AdStatisticsEvent;
import com.raltara.GWAdSDK.listener.GwAdStatisticsListener;

import logging.Logger2;

public class LoadFeedbackUtil {
    private static final String TAG = "StaticsFeedbackUtil";

    /**
     * A null errorCode is only logged. Otherwise adListener must be non-null.
     */
    public static void onErrorFeedback(GwAdErrorCode errorCode, GwAdStatisticsListener adListener) {
        Logger2.debug(TAG, "onErrorFeedback,errorCode:" + errorCode);
        if (errorCode != null)
            adListener.onError(null, errorCode.errorCode, errorCode.errorReason);
    }

    /**
     * Every event is forwarded unfiltered; adListener must not be null.
     */
    public static void onStaticsFeedback(AdStatisticsEvent adEvent, GwAdStatisticsListener adListener) {
        Logger2.debug(TAG, "onStaticsFeedback,AdStatisticsEvent:" + adEvent);
        adListener.onAdStatisticsEvent(adEvent);
    }
}
