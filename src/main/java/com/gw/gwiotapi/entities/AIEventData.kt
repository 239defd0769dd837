/*
 * Holds one AI event for kotlinx.serialization; only alarmId, startTime and endTime are required
 * when decoding.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.Serializable

@Serializable
data class AIEventData(
    /** 事件ID */
    val alarmId: String,
    
    /** 事件开始时间戳 */
    val startTime: Long,
    
    /** 事件结束时间戳 */
    val endTime: Long,
    
    /** 事件标签列表 */
    val labels: List<String> = emptyList(),
    
    /** 事件摘要 */
    val summary: String = "",
    
    /** 事件详细描述 */
    val details: String? = null,
    
    /** 图片URL */
    val imgUrl: String = "",
    
    /** URL后缀 */
    val suffixUrl: String = "",
    
    /** 事件配置 */
    val evtCfg: Int? = null,
) {
    /**
     * Empty companion gives a receiver for extension functions on AIEventData.Companion.
     */
    companion object
}
