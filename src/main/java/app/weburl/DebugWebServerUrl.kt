package app.weburl

/**
 * The 4G card recharge pages, on the card operator's host that WebViewFragment's recharge handling
 * (its "?iccid=" query and result/lookup pages) names; they do not follow the trade host.
 */
object DebugWebServerUrl {
    fun getCardUrl(): String = "https://card.qiyu-m2m.com/weixin/card/lookup"
}
