package com.google.android.libraries.ads.mobile.sdk.common

/** Google Mobile Ads (next-gen SDK) stand-in: why a request failed; no fill is code 3 (chosen; README). */
class LoadAdError(val code: ErrorCode, val message: String) {
    enum class ErrorCode(val value: Int) { NO_FILL(3) }

    override fun toString() = "LoadAdError(code=$code, message=$message)"
}

/** Google Mobile Ads (next-gen SDK) stand-in: why a loaded ad could not be shown. */
class FullScreenContentError(val code: ErrorCode, val message: String) {
    enum class ErrorCode(val value: Int) { INTERNAL_ERROR(0) }
}

/** Google Mobile Ads (next-gen SDK) stand-in: why the ad inspector closed. */
class AdInspectorError(val code: ErrorCode, val message: String) {
    enum class ErrorCode(val value: Int) { FAILED_TO_LOAD(1) }
}

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(adInspectorError: AdInspectorError?)
}
