/*
 * Settings for loading a banner ad of a given type into a container view.
 */
package app.ad3

import android.app.Activity
import android.view.ViewGroup
import ads.callback.GwAdListener
import ads.callback.AdFailListener
import ads.callback.AdLoadListener
import com.landalia.lib_ad.entity.PrinodexAdType

/**
 * Overrides the base properties and passes the same values to the base constructor; timeout
 * defaults to 5000 and every listener to null.
 */
data class BannerAdLoadConfig(
    override val activity: Activity,
    val adContainer: ViewGroup,
    val adType: PrinodexAdType,
    override val viewWidth: Int,
    override val viewHeight: Int,
    override val loadTimeOut: Long = 5000,
    val adClickListener: GwAdListener? = null,
    val adStatusLister: AdFailListener? = null,
    val adLoadListener: AdLoadListener? = null
) : AdLoadConfig(activity, viewWidth, viewHeight, loadTimeOut)
