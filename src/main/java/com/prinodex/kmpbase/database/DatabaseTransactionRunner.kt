/*
 * Runs a suspending block as one unit and returns the block's result.
 */
package com.prinodex.kmpbase.database

interface DatabaseTransactionRunner {
    suspend fun <T> transaction(block: suspend () -> T): T
}
