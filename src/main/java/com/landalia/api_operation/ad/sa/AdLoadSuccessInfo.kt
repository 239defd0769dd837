package com.landalia.api_operation.ad.sa

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Ad load success
 *
 */
data class AdLoadSuccessInfo(
    override var gwPositionId: String,

    override var adSpaceType: String,

    override var adPlatform: String,

    @JsonName("ad_source")
    val adSource: String,

    @JsonName("source_sdk")
    val sourceSdk: String? = null,

    @JsonName("duration_load")
    val loadDuration: Long
) : AdInfo(gwPositionId, adSpaceType, adPlatform), IJsonEntity
