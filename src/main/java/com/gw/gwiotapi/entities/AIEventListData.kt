/*
 * Wraps one page of AI events; an absent list decodes to null, and an absent pageEnd to true.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

@Serializable
data class AIEventListData(
    /** 事件列表 */
    val list: List<AIEventData>? = null,
    
    /** 是否是最后一页 */
    val pageEnd: Boolean = true,
) {
    companion object
}
