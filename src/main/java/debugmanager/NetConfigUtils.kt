package debugmanager

import app.config3.NetConfigItem

/**
 * The account hosts that a debug network preset sets among its custom services (ProjectDebugConfig's
 * "test_third_login" and "vas_playback" items); null when the preset has none.
 */
object NetConfigUtils {
    fun overSeaThirdLoginBaseUrl(config: NetConfigItem): String? = customService(config, "test_third_login")

    fun vasPlaybackBaseUrl(config: NetConfigItem): String? = customService(config, "vas_playback")

    private fun customService(config: NetConfigItem, key: String): String? =
        config.customServices.firstOrNull { it.key == key }?.value
}
