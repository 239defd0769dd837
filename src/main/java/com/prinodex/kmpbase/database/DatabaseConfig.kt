/*
 * Pairs a database name with an integer version.
 */
package com.prinodex.kmpbase.database

data class DatabaseConfig(
    val name: String,
    val version: Int
)
