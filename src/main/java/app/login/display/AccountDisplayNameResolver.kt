/*
 * Picks one display string for an account, returning an empty string when the account is null.
 */
package app.login.display

import android.text.TextUtils
import app.account.Account
import com.prinodex.yooseecompose.features.account.api.entities.LoginType

// app 层的账号展示名兜底：nickName(+三方昵称) > email > phone > 三码
object AccountDisplayNameResolver {
    fun resolveAccountName(account: Account?, type: LoginType?): String {
        if (account != null) {
            if (!TextUtils.isEmpty(account.nickName)) {
                return account.nickName!!
            } else if (type is LoginType.Third) {
                return account.nickName ?: ""
            } else if (!TextUtils.isEmpty(account.email)) {
                return account.email!!
            } else if (!TextUtils.isEmpty(account.phone) && "0" != account.phone) {
                return "+" + account.countryCode + " " + account.phone
            } else {
                // threeNumber must be non-null here.
                return account.threeNumber!!
            }
        }
        return ""
    }
}
