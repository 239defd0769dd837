/*
 * Converts the player library's ErrorInfo into the module's GwbError, copying domain, category and
 * their descriptions, mapping errorCode to code and errorMsg to codeDesc, and carrying userInfo
 * over.
 */
@file:JvmName("DevProxyMessageInnerMgr_androidKt")

package com.prinodex.kmpbase.iotvideo.message

import com.gw.player.entity.ErrorInfo
import com.prinodex.kmpbase.common.result.GwbError
import com.prinodex.kmpbase.common.result.GwbErrorInfo

internal fun ErrorInfo.toCommonError(): GwbError {
    return GwbError(
        GwbErrorInfo(
            domain = domain,
            category = category,
            categoryDesc = categoryDesc,
            code = errorCode,
            codeDesc = errorMsg,
            userInfo = userInfo
        )
    )
}
