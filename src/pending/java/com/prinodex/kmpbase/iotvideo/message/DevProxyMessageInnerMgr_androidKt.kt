@file:JvmName("DevProxyMessageInnerMgr_androidKt")

package com.prinodex.kmpbase.iotvideo.message

import com.gw.player.entity.ErrorInfo
import com.prinodex.kmpbase.common.result.GwbError
import com.prinodex.kmpbase.common.result.GwbErrorInfo
import com.landalia.iotvideo.message.MessageResult as jwkjMessageResult

/**
 * This when has no else branch, so a new MessageResult constant will not compile until it is
 * mapped here.
 */
internal fun MessageResult.toAndroid(): jwkjMessageResult {
    return when (this) {
        MessageResult.CONTINUE -> jwkjMessageResult.CONTINUE
        MessageResult.FINISHED -> jwkjMessageResult.FINISHED
    }
}

/**
 * The six ErrorInfo fields are copied into GwbErrorInfo without change.
 */
internal fun ErrorInfo.toCommonError(): GwbError {
    return GwbError(
        GwbErrorInfo(
            domain = domain,
            category = category,
            categoryDesc = categoryDesc,
            errorCode = errorCode,
            errorMsg = errorMsg,
            userInfo = userInfo
        )
    )
}
