/*
 * Builds the GwbError for platforms where device proxy messaging is unavailable: code -1, with the
 * platform name in its description.
 */
@file:JvmName("DevProxyMessageMgrKt")

package com.prinodex.kmpbase.iotvideo.message

import com.prinodex.kmpbase.common.result.GwbError
import com.prinodex.kmpbase.common.result.GwbErrorInfo

internal fun devProxyNotSupportedError(platform: String): GwbError {
    return GwbError(GwbErrorInfo(code = -1, codeDesc = "Dev proxy message is not supported on $platform"))
}
