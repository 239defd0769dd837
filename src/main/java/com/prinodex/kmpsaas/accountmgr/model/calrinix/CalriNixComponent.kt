package com.prinodex.kmpsaas.accountmgr.model.calrinix

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * 通用组件
 */
@Serializable
data class CalriNixComponent(
    val type: String = "",
    val cardType: String = "",
    val text: String = "",
    val action: CalriNixAction? = null,
    val data: JsonObject? = null,
    val style: CalriNixStyle? = null,
)
