/*
 * Defines a signal request that carries a signal type, the common ad targeting fields, and
 * banner-style sizing. Its nested builder gathers the common fields through
 * BaseSignalRequestBuilder and keeps the size, size list, video options and strict-sizing flag
 * locally. build() hands these to the private constructor. The constructor forwards the common
 * part to BaseSignalRequest and exposes sizing through AdRequestConfig.
 */
package ads.request

import android.os.Bundle
import mediation.BaseSignalRequestBuilder
import mediation.VideoOptions
import signal.BaseSignalRequest

/**
 * Unlike BannerRequest, the ad unit id and the size may be null here, and neither a timeout nor a
 * test-mode flag is passed on.
 */
class SignalRequest private constructor(
    signalType: String,
    adUnitId: String?,
    keywords: LinkedHashSet<String?>,
    contentUrl: String?,
    customTargeting: LinkedHashMap<String?, String?>,
    extras: Bundle,
    requestAgents: HashSet<String?>,
    categoryExclusions: HashSet<String?>,
    mediationExtras: LinkedHashMap<String?, String?>,
    customParams: String?,
    pageUrl: String?,
    override val adSize: AdSize?,
    override val adSizes: List<AdSize>,
    override val videoOptions: VideoOptions?,
    override val isStrictSizing: Boolean
) :
    BaseSignalRequest(
        signalType,
        adUnitId,
        keywords,
        contentUrl,
        customTargeting,
        extras,
        requestAgents,
        categoryExclusions,
        mediationExtras,
        customParams,
        pageUrl,
    ), AdRequestConfig {

    class SignalRequestBuilder(signalType: String) : BaseSignalRequestBuilder<SignalRequestBuilder>(
        signalType
    ) {
        /**
         * Defaults: no size, an empty size list, no video options, and strict sizing off.
         */
        private var adSize: AdSize? = null
        private var adSizes: List<AdSize> = emptyList()
        private var videoOptions: VideoOptions? = null
        private var strictSizing = false

        override fun self(): SignalRequestBuilder = this

        /**
         * No field is validated here, so a missing ad unit id or size reaches the request as null.
         */
        fun build(): SignalRequest {
            return SignalRequest(
                getSignalType(),
                getAdUnitId(),
                getKeywords(),
                getContentUrl(),
                getCustomTargeting(),
                getExtras(),
                getRequestAgents(),
                getCategoryExclusions(),
                getMediationExtras(),
                getCustomParams(),
                getPageUrl(),
                adSize,
                adSizes,
                videoOptions,
                strictSizing,
            )
        }
    }
}
