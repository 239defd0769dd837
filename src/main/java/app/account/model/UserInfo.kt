/*
 * Holds a user's profile fields, each mapped by a Room column annotation to a same-named column.
 */
package app.account.model

import androidx.room3.ColumnInfo
import inline.values.UStringValue
import inline.values.UIntValue

/**
 * Every field is nullable, so any profile column may be missing.
 */
data class UserInfo(
    @ColumnInfo(name = "email") val email: UStringValue?,
    @ColumnInfo(name = "mobileArea") val mobileArea: UStringValue?,
    @ColumnInfo(name = "mobile") val mobile: UStringValue?,
    @ColumnInfo(name = "nick") val nick: UStringValue?,
    @ColumnInfo(name = "headUrl") val headUrl: UStringValue?,
    @ColumnInfo(name = "showId") val showId: UStringValue?,
    @ColumnInfo(name = "emailValided") val emailValided: UIntValue?,
    @ColumnInfo(name = "state") val state: UIntValue?,
)
