/*
 * Keeps user config snapshots and reads back the newest one.
 */
package com.gw.gwiotapi.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gw.gwiotapi.entities.UserConfigData

@Dao
interface UserConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(payload: UserConfigData)

    /**
     * A higher product_conf_ver wins over a later create_time, and null means the table is empty.
     */
    @Query("SELECT * FROM UserConfig ORDER BY product_conf_ver DESC, create_time DESC LIMIT 1")
    suspend fun getLatest(): UserConfigData?

    @Query("DELETE FROM UserConfig")
    suspend fun deleteAll()
}
