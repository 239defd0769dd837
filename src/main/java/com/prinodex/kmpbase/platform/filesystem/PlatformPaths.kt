/*
 * Resolves base directories from the application context: documents and databases under internal
 * files storage, and cache and temp under the cache directory.
 */
package com.prinodex.kmpbase.platform.filesystem

import com.prinodex.kmpbase.platform.platformContext

object PlatformPaths {

    fun documentsDirectory(): String {
        return platformContext.application.filesDir.absolutePath
    }

    fun cacheDirectory(): String {
        return platformContext.application.cacheDir.absolutePath
    }

    fun databaseDirectory(): String {
        return platformContext.application.filesDir.toString() + "/databases"
    }

    fun tempDirectory(): String {
        val context = platformContext.application
        // The tmp folder is created on demand if it does not exist.
        val tmpDir = java.io.File(context.cacheDir, "tmp")
        if (!tmpDir.exists()) {
            tmpDir.mkdirs()
        }
        return tmpDir.absolutePath
    }
}
