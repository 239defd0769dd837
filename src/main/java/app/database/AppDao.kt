/*
 * Marks an empty interface as a Room data-access object; it declares no query methods.
 */
package app.database

import androidx.room.Dao

@Dao
interface AppDao {
}
