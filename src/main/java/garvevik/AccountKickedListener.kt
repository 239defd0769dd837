/*
 * Turns an account-kicked event into a broadcast sent from the application context, so other
 * components can react to it.
 */
package garvevik

import android.content.Intent
import app.app.AppBuildInfo
import com.landalia.g_saas.event.account_kicked.AccountKickedManager
import logging.Logger2

internal object AccountKickedListener : AccountKickedManager.AccountKickedListener {

    override fun onAccountKicked(loginStatus: Int) {
        Logger2.info("AccountKickedEventListener", "loginStatus:$loginStatus")
        // The intent carries only its action; the login status goes to the log, not to receivers.
        val intent = Intent()
        intent.action = "com.prinodex.RET_LOGIN_ANOTHER"
        AppBuildInfo.application.sendBroadcast(intent)
    }

}
