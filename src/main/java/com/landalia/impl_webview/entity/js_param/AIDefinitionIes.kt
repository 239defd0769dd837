/*
 * Immutable record of six integer fields, marked as an IJsonEntity.
 */
package com.landalia.impl_webview.entity.js_param

import com.landalia.lib_json_kit.IJsonEntity

data class AIDefinitionIes(
    val support: Int,
    val status: Int,
    val endTime:Int,
    val leftFreeTimes: Int,
    val totalFreeTimes: Int,
    val trial: Int,

    ):IJsonEntity
