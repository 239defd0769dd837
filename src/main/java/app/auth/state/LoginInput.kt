/*
 * Models the four login request shapes as a sealed type: mobile with verification code, one-key
 * binding with operator tokens, password only, or no account.
 */
package app.auth.state

/**
 * 登录请求入参。
 */
sealed interface LoginInput {
    data class MobileCode(
        val mobileArea: String,
        val mobile: String,
        val vcode: String,
        val password: String,
    ) : LoginInput

    data class OneKeyBind(
        val oneKeyType: Int,
        val token: String,
        val opToken: String,
        val operator: String,
        val password: String,
    ) : LoginInput

    data class RegionPassword(
        val password: String,
    ) : LoginInput

    data object WithoutAccount : LoginInput
}
