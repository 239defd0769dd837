package com.google.android.libraries.ads.mobile.sdk

import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError
import com.google.android.libraries.ads.mobile.sdk.common.OnAdInspectorClosedListener
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration
import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener

/**
 * Google Mobile Ads (next-gen SDK) stand-in: the SDK is not served by the registry. Its start
 * succeeds with its one own adapter ready; every ad request reports no fill (README).
 */
object MobileAds {
    var requestConfiguration: RequestConfiguration = RequestConfiguration.Builder().build()
        private set

    @JvmStatic
    fun initialize(context: Context, config: InitializationConfig, listener: OnAdapterInitializationCompleteListener) {
        requestConfiguration = config.requestConfiguration
        listener.onAdapterInitializationComplete(
            InitializationStatus(mapOf(MobileAds::class.java.name to AdapterStatus(AdapterStatus.InitializationState.READY, "", 0)))
        )
    }

    @JvmStatic
    fun setRequestConfiguration(requestConfiguration: RequestConfiguration) {
        this.requestConfiguration = requestConfiguration
    }

    var userMutedApp = false
        private set

    @JvmStatic
    fun setUserMutedApp(userMutedApp: Boolean) {
        this.userMutedApp = userMutedApp
    }

    /** There is no ad inspector here: it reports that it could not open. */
    @JvmStatic
    fun openAdInspector(listener: OnAdInspectorClosedListener) {
        listener.onAdInspectorClosed(AdInspectorError(AdInspectorError.ErrorCode.FAILED_TO_LOAD, "Ad inspector is not available."))
    }
}
