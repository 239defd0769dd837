/*
 * Maps this module's message types to the SDK's and back. Domains and results map by matching
 * constant, built-in commands by equal cmd value, and SDK ErrorInfo becomes a GwbError.
 */
package com.prinodex.kmpbase.iotvideo.message

import com.gw.player.entity.ErrorInfo
import com.prinodex.kmpbase.common.result.GwbError
import com.prinodex.kmpbase.common.result.GwbErrorInfo
import com.landalia.iotvideo.message.BuiltInCmd as AndroidBuiltInCmd
import com.landalia.iotvideo.message.MessageDomain as AndroidMsgDomain
import com.landalia.iotvideo.message.MessageResult as AndroidMsgResult

internal fun MessageDomain.toAndroid(): AndroidMsgDomain = when (this) {
    MessageDomain.BUILT_IN -> AndroidMsgDomain.BUILT_IN
    MessageDomain.USER -> AndroidMsgDomain.USER
}

// Commands unknown to the SDK map to INVALID.
internal fun BuiltInCmd.toAndroid(): AndroidBuiltInCmd =
    AndroidBuiltInCmd.entries.find { it.cmd == this.cmd } ?: AndroidBuiltInCmd.INVALID

internal fun MessageResult.toAndroid(): AndroidMsgResult = when (this) {
    MessageResult.CONTINUE -> AndroidMsgResult.CONTINUE
    MessageResult.FINISHED -> AndroidMsgResult.FINISHED
}

/**
 * Field names differ between the two types: errorCode becomes code and errorMsg becomes codeDesc,
 * while the rest copy across by name.
 */
internal fun ErrorInfo.toComm() = GwbError(
    GwbErrorInfo(
        domain = domain,
        category = category,
        categoryDesc = categoryDesc,
        code = errorCode,
        codeDesc = errorMsg,
        userInfo = userInfo,
    )
)
