/*
 * Finishes a log fetch by writing the received bytes to the temp path, moving the file to the
 * final path, and reporting the outcome through completion. Each failure path logs, completes with
 * CommandFailed and returns, so completion is completed once per call and onComplete runs only on
 * success.
 */
package com.prinodex.kmpsaas.blebind.internal

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.kmpsaas.blebind.api.BleBindError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

/** 接收完成：写入临时文件，再移动到最终路径并回调。 */
internal suspend fun fetchLogFileReceiver4(
	source: String,
	bytes: ByteArray,
	tempPath: Ref.ObjectRef<String?>,
	finalPath: Ref.ObjectRef<String?>,
	completion: CompletableDeferred<GWResult<Unit>>,
	saveDirectory: String,
	onComplete: (String) -> Unit

) {
	val tempPathValue = tempPath.element
	val finalPathValue = finalPath.element
	// The paths come from the shared refs, and without either one there is nowhere to save the
	// data.
	if (tempPathValue == null || finalPathValue == null) {
		GWLog.e(
			XBleBindApiImpl.TAG,
			"fetchLogFile: missing file path, temp=${tempPathValue}, final=${finalPathValue}"
		)
		completion.complete(
			GWResult.failure(BleBindError.CommandFailed("Missing file path"))
		)
		return
	}

	// The whole buffer goes to the temp file first, and the final file only appears once this
	// write succeeds.
	if (!PlatformFileSystem.writeFile(tempPathValue, bytes)) {
		GWLog.e(
			XBleBindApiImpl.TAG,
			"fetchLogFile: write temp file failed, temp=$tempPathValue, bytes=${bytes.size}"
		)
		completion.complete(
			GWResult.failure(BleBindError.CommandFailed("Write temp file failed: $tempPathValue"))
		)
		return
	}

	// 临时路径与最终路径相同时无需移动
	val moved = if (finalPathValue == tempPathValue) {
		true
	} else {
		// The save directory may not exist yet, while the temp directory was already created when
		// the paths were resolved.
		PlatformFileSystem.ensureDirectory(saveDirectory)
		PlatformFileSystem.moveFile(tempPathValue, finalPathValue)
	}
	if (moved) {
		GWLog.i(
			XBleBindApiImpl.TAG,
			"fetchLogFile: saved final=$finalPathValue, bytes=${bytes.size}"
		)
		onComplete(finalPathValue)
		completion.complete(GWResult.success(Unit))
	} else {
		GWLog.e(
			XBleBindApiImpl.TAG,
			"fetchLogFile: move file failed, temp=$tempPathValue, final=$finalPathValue"
		)
		completion.complete(
			GWResult.failure(BleBindError.CommandFailed("Move file failed: $tempPathValue -> $finalPathValue"))
		)
	}
}
