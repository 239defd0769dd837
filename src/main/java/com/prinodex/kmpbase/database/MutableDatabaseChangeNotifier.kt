/*
 * Broadcasts change events through one shared flow, and table observers also receive null-table
 * events, so a global change reaches all of them.
 */
package com.prinodex.kmpbase.database

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class MutableDatabaseChangeNotifier : DatabaseChangeNotifier {
    /**
     * Nothing is replayed, so events emitted before collection starts are not seen.
     */
    private val changes = MutableSharedFlow<DatabaseChange>(extraBufferCapacity = 1)

    override fun notifyChanged(table: String?) {
        changes.tryEmit(DatabaseChange(table = table))
    }

    override fun observeChanges(table: String?): Flow<DatabaseChange> {
        return if (table == null) {
            changes
        } else {
            // Observing "users" passes "users" and null changes but not "orders".
            changes.filter { change -> change.table == null || change.table == table }
        }
    }

    override fun observeTable(table: String): Flow<Unit> {
        // Turns each matching change into one Unit signal.
        return observeChanges(table).map { }
    }
}
