/*
 * Classifies a Wi-Fi capabilities string with case-insensitive substring checks, giving a main
 * encryption type and a finer sub-type. Because one string can carry several tokens, the order of
 * the when branches decides ties. An empty string resolves to NONE in resolveEncryptType but to
 * SUB_TYPE_WIFI_WPA_PSK in resolveSubEncryptType.
 */
package app.wifi

import com.landalia.lib_utils.wifi.WiFiCapabilities
import com.landalia.lib_utils.wifi.WiFiEncryptType
import com.landalia.lib_utils.wifi.WiFiSubEncryptType

internal object WiFiSecurityResolver {

    fun resolveEncryptType(capabilities: String): WiFiEncryptType {
        if (capabilities.isEmpty()) return WiFiEncryptType.NONE
        return when {
            // WPA3 wins only when neither WPA2 token is present, so a string carrying both WPA3
            // and WPA2 tokens resolves to WPA; WEP is checked only after both of these.
            capabilities.contains(WiFiCapabilities.WPA3.capabilities, ignoreCase = true)
                    && !matchesWpa2(capabilities) -> WiFiEncryptType.WPA3
            matchesWpa2(capabilities) -> WiFiEncryptType.WPA
            capabilities.contains(WiFiCapabilities.WEP.capabilities, ignoreCase = true) -> WiFiEncryptType.WEP
            else -> WiFiEncryptType.NONE
        }
    }

    fun resolveSubEncryptType(capabilities: String): WiFiSubEncryptType {
        if (capabilities.isEmpty()) return WiFiSubEncryptType.SUB_TYPE_WIFI_WPA_PSK
        return when {
            // PSK branches come before EAP ones, so a string with both kinds resolves as PSK.
            // Since "WPA2-PSK" does not contain "WPA-PSK", "[WPA2-PSK-CCMP]" alone gives WPA2_PSK,
            // while "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives WPA_WPA2_PSK.
            capabilities.contains("WPA-PSK", ignoreCase = true) &&
                    capabilities.contains("WPA2-PSK", ignoreCase = true) ->
                WiFiSubEncryptType.SUB_TYPE_WIFI_WPA_WPA2_PSK
            capabilities.contains("WPA2-PSK", ignoreCase = true) ->
                WiFiSubEncryptType.SUB_TYPE_WIFI_WPA2_PSK
            capabilities.contains("WPA-PSK", ignoreCase = true) ->
                WiFiSubEncryptType.SUB_TYPE_WIFI_WPA_PSK
            capabilities.contains("WPA-EAP", ignoreCase = true) &&
                    capabilities.contains("WPA2-EAP", ignoreCase = true) ->
                WiFiSubEncryptType.SUB_TYPE_WIFI_WPA_WPA2_EAP
            capabilities.contains("WPA2-EAP", ignoreCase = true) ->
                WiFiSubEncryptType.SUB_TYPE_WIFI_WPA2_EAP
            capabilities.contains("WPA-EAP", ignoreCase = true) ->
                WiFiSubEncryptType.SUB_TYPE_WIFI_WPA_EAP
            capabilities.contains("WEP", ignoreCase = true) ->
                WiFiSubEncryptType.SUB_TYPE_WIFI_WEP
            else -> WiFiSubEncryptType.SUB_TYPE_WIFI_WPA_PSK
        }
    }

    private fun matchesWpa2(capabilities: String): Boolean {
        return capabilities.contains(WiFiCapabilities.WPA2.capabilities, ignoreCase = true) ||
                capabilities.contains(WiFiCapabilities.WPA2_EAP.capabilities, ignoreCase = true)
    }
}
