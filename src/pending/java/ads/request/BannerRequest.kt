/*
 * Defines a banner ad request that is created only through its nested builder. The builder
 * collects the common fields via BaseAdRequestBuilder and holds the banner size, size list, video
 * options and strict-sizing flag itself. build() passes all of these to the private constructor.
 * The constructor forwards the common fields to BaseAdRequest and exposes the banner-specific ones
 * through AdRequestConfig.
 */
package ads.request

import android.os.Bundle
import mediation.BaseAdRequest
import mediation.BaseAdRequestBuilder
import mediation.VideoOptions

/**
 * Banner ad request.
 */
class BannerRequest private constructor(
    adUnitId: String,
    keywords: Set<String>,
    contentUrl: String,
    customTargeting: Map<String, String>,
    extras: Bundle,
    requestAgents: Set<String>,
    categoryExclusions: Set<String>,
    mediationExtras: Map<String, String>,
    customParams: String,
    pageUrl: String,
    timeoutMillis: Long,
    override val adSize: AdSize,
    override val adSizes: List<AdSize>,
    override val videoOptions: VideoOptions?,
    override val isStrictSizing: Boolean,
    testMode: Boolean
) : BaseAdRequest(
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
    timeoutMillis,
    testMode,
), AdRequestConfig {

    /**
     * Builder class for [BannerRequest] objects.
     */
    class BannerRequestBuilder private constructor(
        adUnitId: String,
        private val adSize: AdSize,
        private val adSizes: List<AdSize>
    ) : BaseAdRequestBuilder<BannerRequestBuilder?>(adUnitId) {
        /**
         * These fields stay null and false unless they are set before build().
         */
        private var videoOptions: VideoOptions? = null
        private var strictSizing = false

        /**
         * The public entry point: the size list holds only the given size, so a builder made with
         * size S carries adSizes = [S].
         */
        constructor(adUnitId: String, adSize: AdSize) : this(adUnitId, adSize, listOf(adSize))

        fun setVideoOptions(videoOptions: VideoOptions): BannerRequestBuilder =
            apply { this.videoOptions = videoOptions }

        /**
         * Every field is read when build() is called. A null ad unit id from the base builder
         * raises IllegalArgumentException instead of producing a request.
         */
        fun build(): BannerRequest = BannerRequest(
            this.getAdUnitId() ?: throw IllegalArgumentException("Ad unit ID cannot be null."),
            this.getKeywords(),
            this.getContentUrl(),
            this.getCustomTargeting(),
            this.getExtras(),
            this.getRequestAgents(),
            this.getCategoryExclusions(),
            this.getMediationExtras(),
            this.getCustomParams(),
            this.getPageUrl(),
            this.getTimeoutMillis(),
            adSize,
            adSizes,
            videoOptions,
            strictSizing,
            this.isTestMode(),
        )

        /**
         * Returns this builder as its concrete type, which is the type argument given to
         * BaseAdRequestBuilder.
         */
        override fun self(): BannerRequestBuilder = this
    }
}
