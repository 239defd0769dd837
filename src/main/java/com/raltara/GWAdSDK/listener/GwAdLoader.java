/*
 * Contract each ad-network loader fulfils: initialize its SDK, load an ad for a position into a
 * slot while reporting through a statistics listener, and release its resources. Test-device setup
 * and preloading have empty defaults.
 */
package com.raltara.GWAdSDK.listener;

import android.app.Activity;
import android.content.Context;

import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;

/**
 *  广告加载器
 */
public interface GwAdLoader {
    void openGoogleTest(Context context);

    /**
     * Only the loaders with a test device or preloading override these three.
     */
    default void setTestDeviceId(String deviceId) {
    }

    void initSDK(Context context, String appId, GwAdSdkCallBack callBack);

    /**
     * The listener is typed as GwAdStatisticsListener, which the decorators in this package
     * implement alongside AdLoadListener.
     */
    void loadGwAD(Activity activity, GwAdPositionInfo gwAdPositionInfo, GwAdSlot adSlot, GwAdStatisticsListener loadListener);

    void onDestroyAdLoader();

    void clearUserId();

    default void preloadAd(GwAdPositionInfo gwAdPositionInfo, int status) {
    }

    default void destroyPreload() {
    }
}
