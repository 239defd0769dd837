package com.google.android.libraries.ads.mobile.sdk.common

/** Google Mobile Ads (next-gen SDK) stand-in: where a loaded ad came from (README). */
class ResponseInfo(val adapterClassName: String?, val loadedAdSourceResponseInfo: AdSourceResponseInfo?)

/** Google Mobile Ads (next-gen SDK) stand-in: the ad source of a loaded ad. */
class AdSourceResponseInfo(val adapterClassName: String, val name: String)

/** Google Mobile Ads (next-gen SDK) stand-in: what a shown ad earned. */
class AdValue(val valueMicros: Long, val currencyCode: String)
