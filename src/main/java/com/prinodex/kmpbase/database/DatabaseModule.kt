/*
 * Factory for the database helpers; each call builds a new path provider and a new notifier, so
 * writers and observers must share one notifier instance.
 */
package com.prinodex.kmpbase.database

object DatabaseModule {
    fun databasePathProvider(): DatabasePathProvider = PlatformDatabasePathProvider()

    fun changeNotifier(): DatabaseChangeNotifier = MutableDatabaseChangeNotifier()

    fun transactionRunner(): DatabaseTransactionRunner = NoOpDatabaseTransactionRunner
}
