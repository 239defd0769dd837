/*
 * Describes one change event; a null table reaches every table's observers.
 */
package com.prinodex.kmpbase.database

data class DatabaseChange(
    val table: String? = null
)
