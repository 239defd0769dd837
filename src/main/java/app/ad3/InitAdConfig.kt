/*
 * Bundles application, app and user identity, region, debug switches and an optional callback for
 * ad initialization.
 */
package app.ad3

import android.app.Application

data class InitAdConfig(
    val application: Application,
    val appId: String,
    val userId: String,
    val appName: String,
    val appVersion: String,
    val openDebugLog: Boolean,
    val region: String,
    val webUrl: String,
    val devAdCycLoad: Boolean,
    val phoneModel: String,
    val initListener: InitListener?

)
