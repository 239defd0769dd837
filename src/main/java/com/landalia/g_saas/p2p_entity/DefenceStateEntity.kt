/*
 * Data holder for a defence-state reply: send and receive command codes, source ID, ack and
 * password-check flags, and sub-command entries carrying byte values as ints.
 */
package com.landalia.g_saas.p2p_entity

import com.landalia.lib_json_kit.IJsonEntity

data class DefenceStateEntity(
    val hasCheckPwd: Boolean,
    val isAck: Boolean,
    val msgData: List<MsgData>,
    val receiveCmd: Int,
    val sendCmd: Int,
    val srcId: String,
) : IJsonEntity {
    data class MsgData(
        val bytesValue: List<Int>,
        val subCmd: Int
    ) : IJsonEntity
}
