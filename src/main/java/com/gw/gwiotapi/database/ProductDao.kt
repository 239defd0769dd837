/*
 * Caches the product catalogue: observeAll streams the whole table, and replaceAll swaps it in one
 * transaction.
 */
package com.gw.gwiotapi.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.gw.gwiotapi.entities.ProductInfo
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductDao {
    @Query("SELECT * FROM ProductInfo")
    fun observeAll(): Flow<List<ProductInfo>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(products: List<ProductInfo>)

    @Transaction
    suspend fun replaceAll(products: List<ProductInfo>) {
        // Clearing first drops products absent from the new list, so an empty list leaves the
        // table empty.
        deleteAll()
        insertAll(products)
    }

    @Query("DELETE FROM ProductInfo")
    suspend fun deleteAll()
}
