package com.landalia.p2p.utils

import android.text.TextUtils
import java.io.File

object FileUtils2 {
    fun checkAndCreateFile(path: String): Boolean {
        var state = false
        if (!TextUtils.isEmpty(path)) {
            try {
                val file = File(path)
                // Only the parent directories are created, never the file itself; a path with no
                // parent leaves the result false.
                file.parentFile?.let { parentFile ->
                    state = if (!parentFile.exists()) {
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
}
