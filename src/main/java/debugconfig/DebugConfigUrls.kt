package debugconfig

import app.config3.NetConfigItem

/**
 * The hosts a debug network preset overrides, read from its custom services (the network_env
 * inputs ProjectDebugConfig declares). Null when the preset has no such service.
 */
object DebugConfigUrls {
    private fun NetConfigItem.service(key: String): String? =
        customServices.firstOrNull { it.key == key }?.value

    fun getHostBase(config: NetConfigItem) = config.service("g_platform_Vas_server")

    fun getApiUrls(config: NetConfigItem) = config.service("g_platform_saas_server")

    fun getP2pHosts(config: NetConfigItem) = config.service("g_platform_p2p_server")

    fun getPlaybackUrl(config: NetConfigItem) = config.service("vas_playback")

    fun getAbroadGatewayUrl(config: NetConfigItem) = config.service("test_third_login")

    fun getAdvertiseUrl(config: NetConfigItem) = config.service("ad_sdk_test_server")

    fun getCustomServiceUrl(config: NetConfigItem) = config.service("custom_server")
}
