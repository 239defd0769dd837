/*
 * Contract for announcing table changes and observing them as records or as bare per-table
 * signals.
 */
package com.prinodex.kmpbase.database

import kotlinx.coroutines.flow.Flow

interface DatabaseChangeNotifier {
    fun notifyChanged(table: String? = null)

    fun observeChanges(table: String? = null): Flow<DatabaseChange>

    fun observeTable(table: String): Flow<Unit>
}
