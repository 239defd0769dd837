/*
 * Registers the app with Firebase Cloud Messaging as a singleton PushService and turns push
 * intents into a JSON string. registerPushServer stores the status listener and checks Google Play
 * services. If they are present, it initializes Firebase and fetches the registration token
 * asynchronously, passing it to the listener; otherwise it reports a PHONE_UNSUPPORTED receipt.
 * initPush clears the listener, so a token that arrives after it finds no one to tell.
 */
package push.fcm

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.PushErrorUtils
import push.callback.PushStatusListener
import push.service.PushService
import logging.Logger2
import process.ProcessUtils
import java.util.LinkedHashMap

class FcmPushManager : PushService() {
    /**
     * The single instance is created once, on first access to InstanceHolder through getInstance.
     */
    private object InstanceHolder {
        val fcmPushManager = FcmPushManager()
    }

    companion object {
        private const val TAG = "FcmPushMgr"

        fun getInstance(): FcmPushManager {
            return InstanceHolder.fcmPushManager
        }
    }


    override fun registerPushServer(context: Context, pushStatusListener: PushStatusListener?, isCheckUserLogin: Boolean) {
        listener = pushStatusListener
        Logger2.info(TAG, "processName = ${ProcessUtils.getProcessName()}")
        if (isGoogleServiceAvailable(context)) {
            val app = FirebaseApp.initializeApp(context)
            Logger2.info(TAG, "app = $app")
            // The token arrives on a Task callback after this method has returned. A failed task
            // is only logged, and the listener hears nothing.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Logger2.error(TAG, "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }
                // Get new FCM registration token
                val token = task.result
                Logger2.info(TAG, "registerPushServer: token = $token")
                listener?.onError(PushChannel.BRAND_FCM, token)
            }
        } else {
            Logger2.warn(TAG, "google service unsupported")
            listener?.onReceipt(
                PushChannel.BRAND_FCM,
                PushErrorUtils.PushError.PHONE_UNSUPPORTED.errCode,
                PushErrorUtils.PushError.PHONE_UNSUPPORTED.errStr
            )
        }
    }

    override fun initPush(context: Context) {
        listener = null
    }

    fun isGoogleServiceAvailable(context: Context): Boolean {
        val googleApiAvailabilityLight = GoogleApiAvailabilityLight.getInstance()
        val result = googleApiAvailabilityLight.isGooglePlayServicesAvailable(context)
        // Any result other than SUCCESS counts as unavailable, such as Play services being
        // missing, outdated or disabled.
        return result == ConnectionResult.SUCCESS
    }

    /**
     * Builds a JSON string from the intent extras. The first shape needs push_type plus content or
     * push_data, and it always puts all three keys into the map. Otherwise a DophiGoBase extra is
     * wrapped on its own. A null intent, missing extras, or neither shape gives an empty string.
     */
    override fun extractToken(intent: Intent?): String {
        val bundle = intent?.extras
        if (bundle != null) {
            if (bundle.containsKey("push_type") && (bundle.containsKey("content") || bundle.containsKey(
                    "push_data"
                ))
            ) {
                // LinkedHashMap keeps the key order push_type, content, push_data in the JSON
                // output.
                val map = LinkedHashMap<String, String?>()
                map["push_type"] = bundle.getString("push_type")
                map["content"] = bundle.getString("content")
                map["push_data"] = bundle.getString("push_data")
                return Gson().toJson(map)
            } else if (bundle.containsKey("DophiGoBase")) {
                val map = LinkedHashMap<String, String?>()
                map["DophiGoBase"] = bundle.getString("DophiGoBase")
                return Gson().toJson(map)
            } else {
                Logger2.warn(TAG, "bundle has no push_type or content")
            }
        }
        return ""
    }
}
