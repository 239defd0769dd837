/*
 * Names the database file that databasePath can join onto the database directory.
 */
package com.prinodex.kmpbase.database

object DatabaseNames {
    const val PRINODEX = "prinodex.db"
}
