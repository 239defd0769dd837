package flymepush

import android.content.Context
import android.content.Intent
import logging.Logger2
import push.callback.PushStatusListener
import push.service.PushService

/**
 * The Flyme push channel: its receiver, FlymePushReceiver, hands the registration result to this
 * channel's listener. Registering keeps the listener the push client hands
 * it; no Flyme app id or key is set, so the Flyme push client is not started here.
 */
class FlymePushManager : PushService() {
    companion object {
        private const val TAG = "FlymePushManager"

        private val instance = FlymePushManager()

        @JvmStatic
        fun getInstance(): FlymePushManager = instance
    }

    override fun registerPushServer(context: Context, pushStatusListener: PushStatusListener?, isCheckUserLogin: Boolean) {
        listener = pushStatusListener
        Logger2.info(TAG, "registerPushServer")
    }

    override fun initPush(context: Context) {
        listener = null
    }

    /** The Flyme SDK hands its messages to FlymePushReceiver, not in a start intent. */
    override fun extractToken(intent: Intent?): String? {
        return null
    }
}
