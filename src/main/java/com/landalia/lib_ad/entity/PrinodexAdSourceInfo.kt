package com.landalia.lib_ad.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * The ad network that filled a load, as the ad statistics report it.
 */
data class PrinodexAdSourceInfo(
    val adSourceName: String = "",
    val ecpm: Long = 0L,
    val loadDuration: Long = 0,
    val renderDuration: Long = 0,
    val adSourceSdk: String = "",
    val sdkInitDuration: Long = 0
) : IJsonEntity
