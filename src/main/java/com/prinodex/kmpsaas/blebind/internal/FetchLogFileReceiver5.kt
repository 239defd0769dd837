/*
 * Handles a failed log fetch. An MD5 checksum error deletes the temp file because its contents are
 * bad, while any other error code keeps the file so that a later fetch can resume from its size.
 * Either way, completion fails with the code and message.
 */
package com.prinodex.kmpsaas.blebind.internal

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.model.RstErrorCode
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.kmpsaas.blebind.api.BleBindError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

/**
 * MD5 错误：临时文件内容校验失败，删除它；其他中断：
 * 保留 temp 文件，供下次断点续传。
 */
internal suspend fun fetchLogFileReceiver5(
	code: RstErrorCode,
	tempPath: Ref.ObjectRef<String?>,
	completion: CompletableDeferred<GWResult<Unit>>,
	message: String
) {
	if (code == RstErrorCode.MD5_CKSUM_ERR) {
		tempPath.element?.let { PlatformFileSystem.delete(it) }
		GWLog.w(XBleBindApiImpl.TAG, "fetchLogFile: MD5 failed, temp cleaned")
	} else {
		GWLog.w(XBleBindApiImpl.TAG, "fetchLogFile: interrupted ($code), temp kept for resume: ${tempPath.element}")
	}

	completion.complete(
		GWResult.failure(BleBindError.CommandFailed("Receive failed: $code, $message"))
	)
}
