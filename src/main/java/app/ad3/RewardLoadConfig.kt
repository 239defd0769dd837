/*
 * Settings for loading a reward ad into a container, with optional load and reward listeners.
 */
package app.ad3

import android.app.Activity
import android.view.ViewGroup
import ads.callback.AdLoadListener
import ads.callback.RewardAdListener
import com.landalia.lib_ad.entity.PrinodexAdType

/**
 * The defaulted timeout comes before the required adType and adContainer, so leaving it out means
 * passing those by name.
 */
data class RewardLoadConfig(
    override val activity: Activity,
    override val viewWidth: Int,
    override val viewHeight: Int,
    override val loadTimeOut: Long = 5000,
    val adType: PrinodexAdType,
    val adContainer: ViewGroup,
    val adLoadListener: AdLoadListener? = null,
    val reWardAdStatusListener: RewardAdListener? = null
) : AdLoadConfig(activity, viewWidth, viewHeight, loadTimeOut)
