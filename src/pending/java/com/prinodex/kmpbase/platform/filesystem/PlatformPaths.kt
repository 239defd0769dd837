package com.prinodex.kmpbase.platform.filesystem

import com.prinodex.kmpbase.platform.getPlatformContext

object PlatformPaths {

    fun documentsDirectory(): String {
        return getPlatformContext().application.filesDir.absolutePath
    }

    fun cacheDirectory(): String {
        return getPlatformContext().application.cacheDir.absolutePath
    }

    fun databaseDirectory(): String {
        // This sits under filesDir and is not created here.
        return getPlatformContext().application.filesDir.toString() + "/databases"
    }

    fun tempDirectory(): String {
        val context = getPlatformContext().application
        val tmpDir = java.io.File(context.cacheDir, "tmp")
        // Created on first call. Every call returns the same absolute path.
        if (!tmpDir.exists()) {
            tmpDir.mkdirs()
        }
        return tmpDir.absolutePath
    }
}
