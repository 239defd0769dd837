package pushmanager

import android.content.Context
import android.content.Intent
import logging.Logger2
import push.callback.PushStatusListener
import push.service.PushService

/**
 * The Xiaomi push channel: its receiver, GwMiPushReceiver, hands the registration result to this
 * channel's listener and the notifications it reports to the callback. Registering keeps the listener the push client hands
 * it; no Xiaomi app id or key is set, so the Xiaomi push client is not started here.
 */
class PushManager : PushService() {
    companion object {
        private const val TAG = "PushManager"

        @JvmStatic
        val instance = PushManager()
    }

    override fun registerPushServer(context: Context, pushStatusListener: PushStatusListener?, isCheckUserLogin: Boolean) {
        listener = pushStatusListener
        Logger2.info(TAG, "registerPushServer")
    }

    override fun initPush(context: Context) {
        listener = null
    }

    /** The Xiaomi SDK hands its messages to GwMiPushReceiver, not in a start intent. */
    override fun extractToken(intent: Intent?): String? {
        return null
    }
}
