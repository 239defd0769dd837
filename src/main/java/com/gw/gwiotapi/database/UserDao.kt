/*
 * Tracks which stored user is logged in through the is_login flag. updateLoginUser is the write
 * path that sets it on the given user and clears it everywhere else, and the reads return that
 * user or null.
 */
package com.gw.gwiotapi.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.gw.gwiotapi.entities.User
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Query("SELECT * FROM User WHERE is_login = 1 LIMIT 1")
    fun observeLoginUser(): Flow<User?>

    @Query("SELECT * FROM User WHERE is_login = 1 LIMIT 1")
    suspend fun getLoginUser(): User?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: User)

    // Sets is_login only for the given user and clears it for all others.
    @Query("UPDATE User SET is_login = (user_id = :userId)")
    suspend fun clearLoginFlags(userId: String)

    @Transaction
    suspend fun updateLoginUser(user: User?) {
        // Null logs out by wiping every user row.
        if (user == null) {
            deleteAll()
        } else {
            insertUser(user)
            // This must run after the insert. The update forces the flag to 1 on the new row too,
            // whatever its object held, which would not happen for a row not yet inserted.
            clearLoginFlags(user.userId)
        }
    }

    @Query("DELETE FROM User")
    suspend fun deleteAll()
}
