/*
 * Stores platform configuration rows and reads back only the newest by create_time. insert
 * replaces a row with the same primary key.
 */
package com.gw.gwiotapi.database

import androidx.room.Dao
import androidx.room.OnConflictStrategy
import com.gw.gwiotapi.entities.PlatformConfig
import kotlinx.coroutines.flow.Flow

@Dao
interface PlatformConfigDao {
    @androidx.room.Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(payload: PlatformConfig)

    /**
     * Returns null when the table is empty. observeLatest streams the same query.
     */
    @androidx.room.Query("SELECT * FROM PlatformConfig ORDER BY create_time DESC LIMIT 1 ")
    suspend fun getLatest(): PlatformConfig?

    @androidx.room.Query("SELECT * FROM PlatformConfig ORDER BY create_time DESC LIMIT 1 ")
    fun observeLatest(): Flow<PlatformConfig>

    @androidx.room.Query("DELETE FROM PlatformConfig")
    suspend fun deleteAll()
}
