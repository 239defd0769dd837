/*
 * Data holder for a defence alarm response: error text and code, plus data with alarm time, device
 * ID and image URL.
 */
package com.landalia.g_saas.p2p_entity

import com.landalia.lib_json_kit.IJsonEntity

data class GDefenceMsgEntity(
    val `data`: Data,
    val error: String,
    val error_code: String
) : IJsonEntity {
    data class Data(
        val alarmTime: Int,
        val deviceId: String,
        val imgUrl: String
    ) : IJsonEntity
}
