/*
 * Wraps the push status object read from the "data" field of a response.
 */
package com.landalia.user_center.entity

import com.landalia.lib_json_kit.IJsonEntity

data class DevOfflinePushStatus(
    var data: PushStatus
) : IJsonEntity
