/*
 * Room access to the AccountInfo table: the newest row, read once or watched as a Flow, plus
 * insert, update and a full wipe.
 */
package com.prinodex.yooseecompose.core.data.database.dao

import androidx.room3.Dao
import androidx.room3.Insert
import androidx.room3.Query
import androidx.room3.Update
import app.account.model.AccountInfoEntity
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in account; reads give the row with the largest id.
 */
@Dao
interface AccountInfoDao {
    @Query("select * from AccountInfo ORDER BY id DESC limit 1")
    suspend fun getAccountInfo(): AccountInfoEntity?

    @Query("select * from AccountInfo ORDER BY id DESC limit 1")
    fun watchAccountInfo(): Flow<AccountInfoEntity?>

    /**
     * Returns the new row's id.
     */
    @Insert
    suspend fun insert(info: AccountInfoEntity): Long

    @Update
    suspend fun update(info: AccountInfoEntity)

    /**
     * Empties the table, after which both reads yield null.
     */
    @Query("DELETE FROM AccountInfo")
    suspend fun clear()
}
