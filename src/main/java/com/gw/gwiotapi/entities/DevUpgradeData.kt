/*
 * Serializable upgrade info: required download URL and version, plus optional description text.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

@Serializable
data class DevUpgradeData(
    val downUrl: String,
    val version: String,
    val upgDescs: String? = null,
)
