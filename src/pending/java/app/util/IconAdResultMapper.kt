/*
 * Turns an internal ad response into the result of an icon ad request. The result holds either a
 * cy0 built from the ad and its icon image, or a LoadAdError.
 */
package app.util

import dramerex.bn1
import dramerex.cy0
import dramerex.ll1
import dramerex.ml1
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

object IconAdResultMapper {
  /**
   * An ll1 always gives INTERNAL_ERROR. An ml1 gives a result only when n().g is non-null and
   * INVALID_AD_RESPONSE otherwise. Both errors carry the ad's response info.
   */
  fun toResult(internalAd: InternalAd): q4.e<cy0, LoadAdError> =
    when (internalAd) {
      is ll1 ->
        q4.e.a_2(
          LoadAdError(
            LoadAdError.ErrorCode.INTERNAL_ERROR,
            "Invalid native ad response, icon ad requests should never return a banner ad.",
            internalAd.a.getResponseInfo(),
          ),
        )

      is ml1 ->
        internalAd.a.n().g
          ?.let { image_res -> q4.e.b_2(cy0(bn1(internalAd.a), image_res.a())) }
          ?: q4.e.a_2(
            LoadAdError(
              LoadAdError.ErrorCode.INVALID_AD_RESPONSE,
              "Icon ad response does not contain icon",
              internalAd.a.getResponseInfo(),
            ),
          )
    }
}
