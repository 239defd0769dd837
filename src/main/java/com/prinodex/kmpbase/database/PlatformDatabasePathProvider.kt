/*
 * Builds database locations from the platform's database directory, calling mkdirs on that
 * directory on every lookup before returning it.
 */
package com.prinodex.kmpbase.database

import com.prinodex.kmpbase.platform.filesystem.PlatformFileSystem
import com.prinodex.kmpbase.platform.filesystem.PlatformPaths

class PlatformDatabasePathProvider : DatabasePathProvider {
    override fun databaseDirectory(): String {
        // databasePath calls this too, so mkdirs runs for each path lookup.
        return PlatformPaths.databaseDirectory().also { directory ->
            PlatformFileSystem.mkdirs(directory)
        }
    }

    override fun databasePath(name: String): String {
        // Trailing separators are trimmed, so "/data/db/" and "prinodex.db" give
        // "/data/db/prinodex.db".
        return "${databaseDirectory().trimEnd('/', '\\')}/$name"
    }
}
