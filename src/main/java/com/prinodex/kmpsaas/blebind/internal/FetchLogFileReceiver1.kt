/*
 * Fixes the temp and final paths for a resumable log fetch, stores them in the shared refs that
 * the other receiver steps read, and returns how many bytes of an earlier temp file already exist.
 */
package com.prinodex.kmpsaas.blebind.internal

import com.prinodex.kmpbase.gwble.model.FileMeta
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.kmpbase.platform.filesystem.PlatformPaths
import kotlin.jvm.internal.Ref
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * 断点续传：计算并固定临时文件路径（按 md5 命名以便恢复），
 * 最终保存路径 = [saveDirectory]/[FileMeta.fileName]；返回已有的 resumeOffset。
 */
@OptIn(ExperimentalTime::class)
internal suspend fun fetchLogFileReceiver1(
	meta: FileMeta,
	tempPath: Ref.ObjectRef<String?>,
	finalPath: Ref.ObjectRef<String?>,
	saveDirectory: String
): Long {
	// Uses the md5 first so that a retry of the same file reuses its temp file; the timestamp
	// fallback never matches an earlier run.
	val transferKey = meta.fileMd5?.let { fileNameComponent(it) }
		?: meta.fileName?.let { fileNameComponent(it) }
		?: "log_${Clock.System.now().toEpochMilliseconds()}.log"
	// Falls back to the temp key when no usable name is given.
	val fileName = meta.fileName?.let { fileNameComponent(it) } ?: transferKey
	val tmpDir = "${PlatformPaths.tempDirectory()}/devlog".also { PlatformFileSystem.ensureDirectory(it) }
	tempPath.element = "$tmpDir/$transferKey"
	finalPath.element = "$saveDirectory/$fileName"
	// A missing file or a failed stat gives an offset of 0.
	val resumeOffset = tempPath.element?.takeIf { PlatformFileSystem.exists(it) }
		?.let { PlatformFileSystem.stat(it)?.size } ?: 0L
	GWLog.i(
		XBleBindApiImpl.TAG,
		"fetchLogFile: temp=${tempPath.element}, final=${finalPath.element}, resumeOffset=$resumeOffset"
	)
	return resumeOffset
}

/** 只取名称的最后一段，不允许目录部分以及 "." / ".."。 */
private fun fileNameComponent(name: String): String? =
	name.substringAfterLast('/').substringAfterLast('\\')
		.takeIf { it.isNotEmpty() && it != "." && it != ".." }
