package com.landalia.api_operation.ad.sa

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Ad info
 *
 */
sealed class AdInfo(
    @JsonName("ad_unit_id")
    open var gwPositionId: String,

    @JsonName("ad_format")
    open var adSpaceType: String,

    @JsonName("ad_platform")
    open var adPlatform: String
) : IJsonEntity
