package app.account.model

import androidx.room3.ColumnInfo
import androidx.room3.Embedded
import androidx.room3.Entity
import androidx.room3.PrimaryKey

/**
 * A null id lets Room assign the next row id on insert.
 */
@Entity(tableName = "AccountInfo")
data class AccountInfoEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") val id: Long? = null,
    @Embedded val loginInfo: LoginInfo,
    @Embedded val userInfo: UserInfo?,
)
