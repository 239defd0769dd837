package push.service

import android.content.Context
import android.content.Intent
import app.push4.PushRegistrar
import push.callback.PushMessageListener
import push.callback.PushStatusListener

abstract class PushService : PushRegistrar {

    var listener: PushStatusListener? = null

    var callback: PushMessageListener? = null

    /**
     * Each channel reads its own token out of the intent and returns null when none is present.
     */
    abstract fun extractToken(intent: Intent?): String?

    /** Clears the app's badge on the launcher where the channel has one. */
    open fun clearBadgeNumber(context: Context) {}
}
