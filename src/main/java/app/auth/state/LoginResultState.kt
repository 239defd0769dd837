/*
 * Login outcome: logged in, conflict, or failed with an optional code.
 */
package app.auth.state

/**
 * 登录结果。
 */
sealed interface LoginResultState {
    data object LoggedIn : LoginResultState

    data object Conflict : LoginResultState

    data class Failed(val code: Int? = null) : LoginResultState
}
