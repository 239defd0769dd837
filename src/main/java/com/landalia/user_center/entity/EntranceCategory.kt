/*
 * Holds one named category and the entrance icons listed under it.
 */
package com.landalia.user_center.entity

import com.landalia.lib_json_kit.IJsonEntity

data class EntranceCategory (
    // 分类名称
    val label: String,
    // 分类下的信息列表
    val iconList: List<EntranceCenterIcon>
): IJsonEntity
