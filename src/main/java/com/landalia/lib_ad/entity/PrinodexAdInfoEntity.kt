/*
 * Server ad response with status, message, request id and one ad.
 */
package com.landalia.lib_ad.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor, and the var
 * fields can be set after construction.
 */
data class PrinodexAdInfoEntity(
        var code: Int = 0,
        var msg: String? = null,
        var requestId: String? = null,
        var data: DataBean? = null
) : IJsonEntity {
    data class DataBean(
            var advId: Int = 0,
            var title: String? = null,
            var advType: Int = 0,
            var openWayType: Int = 0,
            var fileType: Int = 0,
            var url: String? = null,
            var linkUrl: String? = null,
            var extendName: String? = null
    ) : IJsonEntity
}
