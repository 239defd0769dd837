package com.prinodex.kmpbase.database

/**
 * Runs the block directly, returning its result and letting its exceptions propagate.
 */
object NoOpDatabaseTransactionRunner : DatabaseTransactionRunner {
    override suspend fun <T> transaction(block: suspend () -> T): T = block()
}
