/*
 * Holds an app id and token set by init and read through static getters, logging each access with
 * the token masked.
 */
package zenrevan

import android.text.TextUtils
import logging.Logger2

object ZenreVanAppConfig {

    private var appId: String? = null

    private var appToken: String? = null
    @JvmStatic
    fun getAppId(): String? {
        Logger2.info("ZenreVanAppConfig", "getAppID: zenreVanAppID = $appId")
        return appId
    }

    @JvmStatic
    fun getAppToken(): String? {
        Logger2.info("ZenreVanAppConfig", "getAppToken: zenreVanAppToken = ${maskToken(appToken)}")
        return appToken
    }

    @JvmStatic
    fun init(appId: String, appToken: String) {
        // Logs the previous values before they are overwritten, so repeated init calls show what
        // was replaced.
        Logger2.info("ZenreVanAppConfig", "init: zenreVanAppID = ${this.appId}, zenreVanAppToken = ${maskToken(this.appToken)}")
        this.appId = appId
        this.appToken = appToken
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        Logger2.info("ZenreVanAppConfig", "isInitConfig: zenreVanAppID = $appId, zenreVanAppToken = ${maskToken(appToken)}")
        // Counts as initialized only when both values are non-null and non-empty.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appToken)
    }

    // Keeps the token value itself out of the logs
    private fun maskToken(token: String?): String =
        if (token.isNullOrEmpty()) "$token" else "***"
}
