package app.account.model

import androidx.room3.ColumnInfo
import inline.values.StringValue
import inline.values.UIntValue

/**
 * Every field is nullable, so rows with any of these columns empty still map. ColumnInfo keeps
 * column names fixed across property renames.
 */
data class UserInfo(
    @ColumnInfo(name = "email") val email: StringValue?,
    @ColumnInfo(name = "mobileArea") val mobileArea: StringValue?,
    @ColumnInfo(name = "mobile") val mobile: StringValue?,
    @ColumnInfo(name = "nick") val nick: StringValue?,
    @ColumnInfo(name = "headUrl") val headUrl: StringValue?,
    @ColumnInfo(name = "showId") val showId: StringValue?,
    @ColumnInfo(name = "emailValided") val emailValided: UIntValue?,
    @ColumnInfo(name = "state") val state: UIntValue?,
)
