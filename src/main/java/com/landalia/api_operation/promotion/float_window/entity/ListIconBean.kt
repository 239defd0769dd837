/*
 * Mutable JSON entity for a list icon; title, redirect link and content are all nullable and stay
 * null until set.
 */
package com.landalia.api_operation.promotion.float_window.entity

import com.landalia.lib_json_kit.IJsonEntity

class ListIconBean : IJsonEntity {
    /**
     * 标题
     */
    var title: String? = null

    /**
     * 跳转链接地址
     */
    var redirectUrl: String? = null

    /**
     * 配置内容
     */
    var content: String? = null
}
