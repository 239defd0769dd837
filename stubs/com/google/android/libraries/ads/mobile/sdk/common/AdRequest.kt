package com.google.android.libraries.ads.mobile.sdk.common

/** Google Mobile Ads (next-gen SDK) stand-in: an ad request for one ad unit (README). */
open class AdRequest protected constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequest(adUnitId)
    }
}

/** Google Mobile Ads (next-gen SDK) stand-in: the request settings, here only the test devices. */
class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()

        fun setTestDeviceIds(testDeviceIds: List<String>) = apply { this.testDeviceIds = testDeviceIds }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}

/** Google Mobile Ads (next-gen SDK) stand-in: the video settings of a request. */
class VideoOptions private constructor(val startMuted: Boolean) {
    class Builder {
        private var startMuted = true

        fun setStartMuted(startMuted: Boolean) = apply { this.startMuted = startMuted }

        fun build() = VideoOptions(startMuted)
    }
}

/** Google Mobile Ads (next-gen SDK) stand-in: what a preloader keeps loading. */
class PreloadConfiguration(val request: AdRequest, val bufferSize: Int)
