/*
 * Reads the partial temp file as the starting bytes of a resumed transfer, or returns an empty
 * array when there is no path or no file.
 */
package com.prinodex.kmpsaas.blebind.internal

import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import kotlin.jvm.internal.Ref

/**
 * 断点续传：临时文件存在时，读出已有前缀作为初始数据；否则返回空数组。
 */
internal suspend fun fetchLogFileReceiver2(
	tempPath: Ref.ObjectRef<String?>
): ByteArray {
	val initialBytes = tempPath.element?.takeIf { PlatformFileSystem.exists(it) }
		?.let { PlatformFileSystem.readFile(it) } ?: ByteArray(0)
	return initialBytes
}
