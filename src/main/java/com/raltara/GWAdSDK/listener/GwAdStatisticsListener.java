package com.raltara.GWAdSDK.listener;

import com.raltara.GWAdSDK.entity.AdStatisticsEvent;

/**
 * What a loader reports to: the load callbacks and the statistics events of the load.
 */
public interface GwAdStatisticsListener extends GwAdSdkListener.AdLoadListener {
    void onAdStatisticsEvent(AdStatisticsEvent event);
}
