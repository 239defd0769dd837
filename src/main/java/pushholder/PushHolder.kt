package pushholder

import android.content.Context
import android.content.Intent
import logging.Logger2
import push.callback.PushStatusListener
import push.service.PushService

/**
 * The vivo push channel: its receiver, GwVivoPushReceiver, hands the registration result to this
 * channel's listener. Registering keeps the listener the push client hands
 * it; no vivo app id or key is set, so the vivo push client is not started here.
 */
class PushHolder : PushService() {
    companion object {
        private const val TAG = "PushHolder"

        @JvmStatic
        val instance = PushHolder()
    }

    override fun registerPushServer(context: Context, pushStatusListener: PushStatusListener?, isCheckUserLogin: Boolean) {
        listener = pushStatusListener
        Logger2.info(TAG, "registerPushServer")
    }

    override fun initPush(context: Context) {
        listener = null
    }

    /** The vivo SDK hands its messages to GwVivoPushReceiver, not in a start intent. */
    override fun extractToken(intent: Intent?): String? {
        return null
    }
}
