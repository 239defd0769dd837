/*
 * Bundles eight string values into one JSON entity; every field is required and non-null, with no
 * defaults.
 */
package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity

data class GwConfigSAEntity(
    val Location_Per: String,
    val Bluetooth_Per: String,
    val Camera_Per: String,
    val Wifi_Fb: String,
    val Wifi_Et: String,
    val fail_step: String,
    val Bluetooth_Sw: String,
    val firm_version: String
) : IJsonEntity
