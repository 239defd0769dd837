package com.google.android.libraries.ads.mobile.sdk.initialization

import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration

/** Google Mobile Ads (next-gen SDK) stand-in: the start settings (README). */
class InitializationConfig private constructor(val applicationId: String, val requestConfiguration: RequestConfiguration) {
    class Builder(private val applicationId: String) {
        private var requestConfiguration = RequestConfiguration.Builder().build()

        fun setRequestConfiguration(requestConfiguration: RequestConfiguration) = apply { this.requestConfiguration = requestConfiguration }

        fun build() = InitializationConfig(applicationId, requestConfiguration)
    }
}

/** Google Mobile Ads (next-gen SDK) stand-in: each adapter's state after the start. */
class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)

/** Google Mobile Ads (next-gen SDK) stand-in: one adapter's state after the start. */
class AdapterStatus(val initializationState: InitializationState, val description: String, val latency: Int) {
    enum class InitializationState { NOT_READY, READY }
}

fun interface OnAdapterInitializationCompleteListener {
    fun onAdapterInitializationComplete(initializationStatus: InitializationStatus)
}
