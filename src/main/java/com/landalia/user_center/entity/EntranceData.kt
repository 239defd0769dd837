/*
 * Holds the AI link, the entrance categories and the SVIP card shown with them.
 */
package com.landalia.user_center.entity

import com.landalia.lib_json_kit.IJsonEntity

data class EntranceData(
    val aiJumpUrl: String,
    val list: List<EntranceCategory>,
    // svip信息
    val mgs: SVIPData
): IJsonEntity
