/*
 * Resolves where database files live: their directory, and a full path for a file name.
 */
package com.prinodex.kmpbase.database

interface DatabasePathProvider {
    fun databaseDirectory(): String

    fun databasePath(name: String): String
}
