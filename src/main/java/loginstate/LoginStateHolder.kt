package loginstate

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.sp.AccountSPApi

/**
 * The app's login state as the background tasks see it: blocked while no account is signed in.
 */
class LoginStateHolder private constructor() {
    companion object {
        private val INSTANCE = LoginStateHolder()

        @JvmStatic
        fun getInstance(): LoginStateHolder = INSTANCE
    }

    fun isBlocked(): Boolean =
        ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId.isNullOrEmpty()

    /** Opens the login screen. */
    fun showLogin() {
        ServiceLocator.getInstance().getService(LoginApi::class.java)?.startLoginActivity(AppBuildInfo.application, false, false)
    }
}
