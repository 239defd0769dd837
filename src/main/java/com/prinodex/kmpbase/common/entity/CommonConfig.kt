/*
 * Shared settings that callers supply once and the app reads later.
 */
package com.prinodex.kmpbase.common.entity

import com.prinodex.kmpbase.common.entity.tracking.TrackingData
import com.prinodex.kmpbase.common.webview.WebViewConfig

/**
 * Only phoneUuid has no default and must be passed; the remaining values and both callbacks may be
 * left null.
 */
data class CommonConfig(
    val localeTag: String? = null,
    val openWebView: ((webViewConfig: WebViewConfig) -> Unit)? = null,
    val appChannel: AppChannel? = null,
    val userAgreementUrl: String? = null,
    val privacyPolicyUrl: String? = null,
    val phoneUuid: String?,
    val sendTrackingData: ((trackingData: TrackingData) -> Unit)? = null,
)
