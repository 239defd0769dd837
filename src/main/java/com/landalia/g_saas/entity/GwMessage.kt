/*
 * Wraps command messages whose nullable message data list holds any chosen element type.
 */
package com.landalia.g_saas.entity

import com.landalia.lib_json_kit.IJsonEntity

data class GwMessage<T>(
    val hasCheckPwd: Boolean,
    val isAck: Boolean,
    val msgData: List<T>?,
    val receiveCmd: Int,
    val sendCmd: Int,
    val srcId: String,
):IJsonEntity
