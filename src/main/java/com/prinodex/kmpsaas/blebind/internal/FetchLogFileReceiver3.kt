/*
 * Forwards transfer progress together with the temp file path, and returns without calling
 * onProgress while the path is still null.
 */
package com.prinodex.kmpsaas.blebind.internal

import kotlin.jvm.internal.Ref

/** 进度 + 临时文件路径；路径尚未确定时不回调。 */
internal suspend fun fetchLogFileReceiver3(
	tempPath: Ref.ObjectRef<String?>,
	onProgress: (completed: Long, total: Long, tempFilePath: String) -> Unit,
	completed: Long,
	total: Long
) {
	onProgress.invoke(completed, total, tempPath.element ?: return)
}
