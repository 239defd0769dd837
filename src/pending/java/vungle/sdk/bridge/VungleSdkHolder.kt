/*
 * Holds a VungleSdkWrapper in one mutable singleton field; its default implementation forwards
 * each member to the matching a0 call.
 */
package vungle.sdk.bridge

import android.content.Context
import com.vungle.ads.a0
import com.vungle.ads.i
import com.vungle.ads.m

/**
 * Singleton holder for the SDK wrapper.
 */
internal object VungleSdkHolder {
    /**
     * As a var, it can be replaced by any code in this module, and later reads then get the
     * replacement.
     */
    var sdkWrapper: VungleSdkWrapper = object : VungleSdkWrapper {
        override fun initialize(context: Context, appId: String, initializationListener: m) {
            a0.init(context, appId, initializationListener)
        }

        override fun fetchBiddingToken(context: Context, callback: i) {
            a0.getBiddingToken(context, callback)
        }

        override val sdkVersion: String
            get() = a0.getSdkVersion()

        override val isInitialized: Boolean
            get() = a0.isInitialized()
    }
}
