package app.account.model

import androidx.room3.ColumnInfo
import inline.values.StringValue
import inline.values.ULongValue

/**
 * Only accessToken and accessId are non-null, so every mapped row needs both. ColumnInfo pins each
 * column name, so renaming a property keeps its stored column.
 */
data class LoginInfo(
    @ColumnInfo(name = "accessToken") val accessToken: StringValue,
    @ColumnInfo(name = "expireTime") val expireTime: ULongValue?,
    @ColumnInfo(name = "accessId") val accessId: StringValue,
    @ColumnInfo(name = "vcode1") val vcode1: StringValue?,
    @ColumnInfo(name = "vcode2") val vcode2: StringValue?,
    @ColumnInfo(name = "userId") val userId: StringValue?,
    @ColumnInfo(name = "sessionId") val sessionId: StringValue?,
    @ColumnInfo(name = "sessionId2") val sessionId2: StringValue?,
    @ColumnInfo(name = "terminalId") val terminalId: StringValue?,
    @ColumnInfo(name = "area") val area: StringValue?,
    @ColumnInfo(name = "regRegion") val regRegion: StringValue?,
)
