package com.landalia.api_operation.ad.sa

import com.landalia.lib_json_kit.IJsonEntity

/**
 * Ad start load info
 *
 */
data class AdStartLoadInfo(
    override var gwPositionId: String,

    override var adSpaceType: String,

    override var adPlatform: String,
) : AdInfo(gwPositionId, adSpaceType, adPlatform), IJsonEntity
