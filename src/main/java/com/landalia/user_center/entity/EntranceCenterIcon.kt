/*
 * Describes one entrance icon: its label, image, link, badge count and service type code.
 */
package com.landalia.user_center.entity

import com.landalia.lib_json_kit.IJsonEntity

data class EntranceCenterIcon (
    // 名称
    val name: String,
    // 列表图标信息
    val iconUrl: String,
    // 跳转链接
    val jumpUrl: String,
    // 数字标记数量
    val count: Int,

    // 服务类型
    val serviceType: String
): IJsonEntity
