/*
 * Password-setting outcome: continue to setting, or failed with optional code.
 */
package app.auth.state

/**
 * 密码设置结果。
 */
sealed interface PasswordSettingState {
    data object ContinueToPasswordSetting : PasswordSettingState

    data class Failed(val code: Int? = null) : PasswordSettingState
}
