/*
 * Extends WebUrls so two base URLs can come from the debug network config, looked up in the DI
 * container on each call, with trailing slashes removed. When the config gives no usable value,
 * each getter defers to the matching getter on getInstance().
 */
package app.kmp.config

import app.url.WebUrls
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import debugconfig.DebugConfigProvider
import debugconfig.DebugConfigUrls

object KmpUrlPaths : WebUrls() {

    val config: DebugConfigProvider
        get() = PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)

    /**
     * Trailing slashes are stripped only from the config value; the getInstance() fallback is
     * returned unchanged.
     */
    override fun getVasApiBase(): String {
        val s = config.networkConfig()?.let { DebugConfigUrls.getHostBase(it) }
        if (s.isNullOrEmpty()) {
            return getInstance().getVasApiBase()
        }
        // Strip trailing '/' characters
        var end = s.length
        // For "abc//", end goes 5, 4, 3 and the result is "abc"; a value made only of slashes
        // becomes the empty string.
        while (end > 0 && s[end - 1] == '/') {
            end--
        }
        return s.substring(0, end)
    }

    override fun getTradeBase(): String {
        // Reads vasServer directly, unlike getVasApiBase, which goes through getHostBase.
        val s = config.networkConfig()?.vasServer
        if (s.isNullOrEmpty()) {
            return getInstance().getTradeBase()
        }
        // Strip trailing '/' characters
        var end = s.length
        while (end > 0 && s[end - 1] == '/') {
            end--
        }
        return s.substring(0, end)
    }
}
