/*
 * Result callback that triggers the app shell's kick-off when a response carries one of three
 * session error codes, then logs the code; any other code, a null code or a null result does
 * nothing.
 */
package app.playback

import app.componentlocator.ServiceLocator
import app.http.subscriber.ResultCallback
import logging.Logger2
import com.landalia.api_shell.api.IAppShellApi
import com.cydara.entity.HttpResult

object SessionErrorInterceptor: ResultCallback{
    override fun onResult(result: HttpResult?) {
        val errorCode = result?.error_code ?: "0"
        if (errorCode != "10902012" && errorCode != "10901020" && errorCode != "10903007") {
            return
        }
        ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.onKickOff()
        Logger2.debug("GSessionErrorInterceptor", "receive session invalid error code:${errorCode}")
    }
}
