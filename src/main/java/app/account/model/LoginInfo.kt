/*
 * Holds one stored login record, each property mapped by a Room column annotation to a column of
 * the same name, so renaming a property leaves its column name unchanged.
 */
package app.account.model

import androidx.room3.ColumnInfo
import inline.values.UStringValue
import inline.values.ULongValue

/**
 * Only accessToken and accessId are declared non-null; every other field may be absent.
 */
data class LoginInfo(
    @ColumnInfo(name = "accessToken") val accessToken: UStringValue,
    @ColumnInfo(name = "expireTime") val expireTime: ULongValue?,
    @ColumnInfo(name = "accessId") val accessId: UStringValue,
    @ColumnInfo(name = "vcode1") val vcode1: UStringValue?,
    @ColumnInfo(name = "vcode2") val vcode2: UStringValue?,
    @ColumnInfo(name = "userId") val userId: UStringValue?,
    @ColumnInfo(name = "sessionId") val sessionId: UStringValue?,
    @ColumnInfo(name = "sessionId2") val sessionId2: UStringValue?,
    @ColumnInfo(name = "terminalId") val terminalId: UStringValue?,
    @ColumnInfo(name = "area") val area: UStringValue?,
    @ColumnInfo(name = "regRegion") val regRegion: UStringValue?,
)
