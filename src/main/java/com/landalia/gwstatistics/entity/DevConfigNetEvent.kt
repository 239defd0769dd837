/*
 * One device network-configuration event, always tagged DEV_CONFIG_NET, whose own properties carry
 * time, did and extra.
 */
package com.landalia.gwstatistics.entity

import kotlinx.serialization.Serializable

@Serializable
data class DevConfigNetEvent(
    var time: Long,
    val did: String, // 设备 did
    val extra: Map<String, String>? = null // 扩展信息
) : Event(evtId = EventId.DEV_CONFIG_NET, time, did, extra)
