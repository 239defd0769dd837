package com.landalia.g_saas.p2p_entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * Unlike ZenreVanDataEntity, this has no code or msgId. msgData can be empty, so avoid first().
 */
data class GetDevVersionRetEntity(
    val hasCheckPwd: Boolean,
    val isAck: Boolean,
    val msgData: List<MsgData>,
    val receiveCmd: Int,
    val sendCmd: Int,
    val srcId: String
) : IJsonEntity {
    data class MsgData(
        val curAppVersion: Int,
        val kernelVersion: Int,
        val option: Int,
        val rootFsVersion: Int,
        val uBootVersion: Int
    ) : IJsonEntity
}
