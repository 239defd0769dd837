/*
 * Settings for showing a splash ad in a container, with an optional skip view and a hotReboot
 * flag.
 */
package app.ad3

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import ads.callback.GwAdListener
import ads.callback.AdLoadListener
import ads.callback.FullAdListener

/**
 * hotReboot defaults to false but comes before the required sizes, so leaving it out means naming
 * later arguments; skipView may be null.
 */
data class SplashLoadConfig(
    override val activity: Activity,
    val adContainer: ViewGroup,
    val skipView: TextView?,
    val hotReboot: Boolean = false,
    override val viewWidth: Int,
    override val viewHeight: Int,
    override val loadTimeOut: Long = 5000,
    val adClickListener: GwAdListener? = null,
    val adStatusLister: FullAdListener? = null,
    val adLoadListener: AdLoadListener? = null
) : AdLoadConfig(activity, viewWidth, viewHeight, loadTimeOut)
