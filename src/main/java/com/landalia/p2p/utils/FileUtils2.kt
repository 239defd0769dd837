/*
 * Small file helpers. checkAndCreateFile only makes sure the parent directory exists.
 * writeBytesToFile calls it before overwriting the file, and readBytesFromFile returns null
 * instead of throwing.
 */
package com.landalia.p2p.utils

import android.text.TextUtils
import java.io.File

object FileUtils2 {
    fun checkAndCreateFile(path: String): Boolean {
        var state = false
        if (!TextUtils.isEmpty(path)) {
            try {
                val file = File(path)
                // A path with no parent part, such as a bare "a.txt", leaves state false, so
                // writeBytesToFile refuses it.
                file.parentFile?.let { parentFile ->
                    state = if (!parentFile.exists()) {
                        // The mkdirs result decides success; the file itself is not created here.
                        parentFile.mkdirs()
                    } else {
                        true
                    }
                }
            } catch (e: Exception) {
                LogUtils2.logDebug("FileUtils", "checkAndCreateFile exception:${e.message}")
            }
        }
        return state
    }

    /**
     * 写入字节到文件（覆盖），父目录不存在时创建
     */
    fun writeBytesToFile(path: String, bytes: ByteArray): Boolean {
        if (!checkAndCreateFile(path)) return false
        return try {
            File(path).writeBytes(bytes)
            true
        } catch (e: Exception) {
            LogUtils2.logDebug("FileUtils", "writeBytesToFile exception:${e.message}")
            false
        }
    }

    /**
     * 读取文件全部字节，失败返回 null
     */
    fun readBytesFromFile(path: String): ByteArray? {
        return try {
            File(path).readBytes()
        } catch (e: Exception) {
            LogUtils2.logDebug("FileUtils", "readBytesFromFile exception:${e.message}")
            // Null stands for a missing file and an unreadable one alike.
            null
        }
    }
}
