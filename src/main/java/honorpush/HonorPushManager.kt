package honorpush

import android.content.Context
import android.content.Intent
import com.hihonor.push.sdk.HonorPushClient
import logging.Logger2
import push.callback.PushStatusListener
import push.service.PushService

/**
 * The Honor push channel: registering starts the Honor SDK, whose token and data messages reach
 * GwHonorPushService and go on to this channel's listener and callback.
 */
class HonorPushManager : PushService() {
    private object InstanceHolder {
        val honorPushManager = HonorPushManager()
    }

    companion object {
        private const val TAG = "HonorPushMgr"

        fun getInstance(): HonorPushManager {
            return InstanceHolder.honorPushManager
        }
    }

    override fun registerPushServer(context: Context, pushStatusListener: PushStatusListener?, isCheckUserLogin: Boolean) {
        listener = pushStatusListener
        Logger2.info(TAG, "registerPushServer")
        HonorPushClient.getInstance().init(context, true)
    }

    override fun initPush(context: Context) {
        listener = null
    }

    /** Honor hands its messages to GwHonorPushService, not in a start intent. */
    override fun extractToken(intent: Intent?): String? {
        return null
    }
}
