/*
 * Supplies host URLs by delegating HostUrls to DefaultServerUrls and overriding some getters so a
 * debug network config wins over the defaults. Each such override fetches DebugConfigProvider from
 * the DI container, reads networkConfig(), and falls back to the DefaultServerUrls value when the
 * config is null or the derived string is null or empty. The remaining getters forward straight to
 * the defaults and ignore the debug config.
 */
package app.kmp.config

import app.url.DefaultServerUrls
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import debugconfig.DebugConfigProvider
import debugconfig.DebugConfigUrls
import logging.Logger2
import web.url.HostUrls

internal object KmpAppInfo : HostUrls by DefaultServerUrls {
    /**
     * The same object as the delegate, named so the overrides can reach the default getters
     * directly.
     */
    private val hosts = DefaultServerUrls

    /**
     * Resolved from PrinodexDi on every access rather than cached, so each getter does a fresh
     * container lookup.
     */
    val config: DebugConfigProvider
        get() = PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)

    override fun getAgentUrl() = hosts.getAgentUrl()

    override fun getOpenApiUrl(): String {
        val cfg = config
        // Only null or "" falls back; a value of a single space would still be returned.
        val s = cfg.networkConfig()?.saasServer
        return if (s.isNullOrEmpty()) hosts.getOpenApiUrl() else s
    }

    override fun getUpgradeUrl() = hosts.getUpgradeUrl()

    override fun getPlaybackUrl(): String {
        val cfg = config
        // The playback URL is derived from the whole network config by DebugConfigUrls rather than
        // read from one field.
        val s = cfg.networkConfig()?.let { DebugConfigUrls.getPlaybackUrl(it) }
        return if (s.isNullOrEmpty()) hosts.getPlaybackUrl() else s
    }

    override fun getAbroadUrl() = hosts.getAbroadUrl()

    override fun getApiUrls() : List<String> {
        val cfg = config
        val s = cfg.networkConfig()?.let { DebugConfigUrls.getApiUrls(it) }
        // Reads config again, so this log does a second container lookup on every call.
        Logger2.info("KmpHostUrl", "envConfig:${config.envVars()}")
        // A configured value is a single URL, so the result shrinks to a one-element list;
        // otherwise the full default list is returned.
        return if (s.isNullOrEmpty()) hosts.getApiUrls() else listOf(s)
    }

    override fun getUcApiUrl() = hosts.getUcApiUrl()

    override fun getTradeDomains() = hosts.getTradeDomains()

    override fun getIotVideoListHost(): String {
        val cfg = config
        // The P2P video list host comes straight from the p2pServer field.
        val s = cfg.networkConfig()?.p2pServer
        return if (s.isNullOrEmpty()) hosts.getIotVideoListHost() else s
    }

    override fun getAbroadGatewayUrl(): String {
        val cfg = config
        val s = cfg.networkConfig()?.let { DebugConfigUrls.getAbroadGatewayUrl(it) }
        return if (s.isNullOrEmpty()) hosts.getAbroadGatewayUrl() else s
    }

    override fun getCollectUrl() = hosts.getCollectUrl()

    override fun getAdvertiseUrl(): String {
        val cfg = config
        val s = cfg.networkConfig()?.let { DebugConfigUrls.getAdvertiseUrl(it) }
        return if (s.isNullOrEmpty()) hosts.getAdvertiseUrl() else s
    }

    /**
     * Uses the same getHostBase value as getVasApiUrl, so with a config both return the same
     * string, and without one both return hosts.getVasApiUrl().
     */
    override fun getMainHostUrl(): String {
        val cfg = config
        val s = cfg.networkConfig()?.let { DebugConfigUrls.getHostBase(it) }
        // Falls back to the default VAS API url
        return if (s.isNullOrEmpty()) hosts.getVasApiUrl() else s
    }

    override fun getCustomServiceUrl(): String {
        val cfg = config
        val s = cfg.networkConfig()?.let { DebugConfigUrls.getCustomServiceUrl(it) }
        return if (s.isNullOrEmpty()) hosts.getCustomServiceUrl() else s
    }

    override fun getVasApiUrl(): String {
        val cfg = config
        val s = cfg.networkConfig()?.let { DebugConfigUrls.getHostBase(it) }
        return if (s.isNullOrEmpty()) hosts.getVasApiUrl() else s
    }

    override fun getP2pHosts() : String {
        val cfg = config
        val s = cfg.networkConfig()?.let { DebugConfigUrls.getP2pHosts(it) }
        return if (s.isNullOrEmpty()) hosts.getP2pHosts() else s
    }
}
