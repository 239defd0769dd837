/*
 * Holds the lengths and type strings describing a WiFi setup, for JSON serialization.
 */
package com.landalia.compo_impl_confignet.status

import com.landalia.lib_json_kit.IJsonEntity

data class WifiConfigDesensitizationInfo(
    val ssidLen: String,
    val pwdLen: String,
    val secType: String,
    val cfgNetType: String
) : IJsonEntity
