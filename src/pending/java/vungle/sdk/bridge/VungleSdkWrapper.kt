/*
 * Lists the SDK operations that VungleSdkHolder.sdkWrapper provides: initialization, bidding token
 * fetch, version and initialized state.
 */
package vungle.sdk.bridge

import android.content.Context
import com.vungle.ads.i
import com.vungle.ads.m

/**
 * Internal interface for Vungle SDK operations.
 */
internal interface VungleSdkWrapper {
    fun initialize(context: Context, appId: String, initializationListener: m)

    fun fetchBiddingToken(context: Context, callback: i)

    val sdkVersion: String

    val isInitialized: Boolean
}
