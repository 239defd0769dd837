/*
 * Shared base for ad load settings: activity, view size and load timeout.
 */
package app.ad3

import android.app.Activity

open class AdLoadConfig(open val activity: Activity, open val viewWidth: Int, open val viewHeight: Int, open val loadTimeOut: Long)
