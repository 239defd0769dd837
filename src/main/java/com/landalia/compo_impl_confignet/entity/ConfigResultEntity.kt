/*
 * Carries a network setup outcome: device ID, token, modes, a list of pages and a mutable success
 * value.
 */
package com.landalia.compo_impl_confignet.entity

import com.landalia.compo_impl_confignet.status.ConfigNetInMode
import com.landalia.lib_json_kit.IJsonEntity

data class ConfigResultEntity(
    val devId: String?,
    val token: String?,
    val supportMode: String? = null,
    val configMode: ConfigNetInMode,
    val list: List<Page>,
    var success: Int
) : IJsonEntity
