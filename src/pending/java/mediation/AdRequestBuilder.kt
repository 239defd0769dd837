package mediation

import android.os.Bundle

/**
 * Builds an [AutoMigrationStep1] request from an ad unit id, extras bundles and a base request.
 *
 * @param adSourceExtrasBundles Extras bundles for the ad sources, passed on to the request.
 * @param baseRequest The base request that provides the remaining values of the request.
 */
class AdRequestBuilder(
  private val adUnitId: String,
  private val googleExtrasBundle: Bundle,
  private val adSourceExtrasBundles: Map<*, Bundle>,
  private val baseRequest: AutoMigrationStep6
) {
  /**
   * Builds and returns the request.
   *
   * @return The constructed [AutoMigrationStep1].
   */
  fun build(): AutoMigrationStep1 {
    // Only the ad unit id and both extras bundles come from this builder; every other field is
    // read from baseRequest at build time, so each build() reflects baseRequest as it is when
    // called.
    return AutoMigrationStep1(
      adUnitId = adUnitId,
      contentUrl = baseRequest.contentUrl,
      keywords = baseRequest.keywords,
      customTargeting = baseRequest.customTargeting,
      googleExtrasBundle = googleExtrasBundle,
      adSourceExtrasBundles = adSourceExtrasBundles,
      connectTimeoutMs = baseRequest.connectTimeoutMs,
      readTimeoutMs = baseRequest.readTimeoutMs,
      readyTimeoutMs = baseRequest.readyTimeoutMs,
      isNonPersonalizedAdsRequired = baseRequest.isNonPersonalizedAdsRequired,
      requestConfiguration = baseRequest.requestConfiguration,
      customData = baseRequest.customData
    )
  }
}
