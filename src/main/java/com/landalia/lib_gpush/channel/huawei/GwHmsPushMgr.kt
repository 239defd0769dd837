/*
 * Connects the app to Huawei's HMS push through one shared manager. It fetches a push token on a
 * background coroutine, deletes that token again, clears the Huawei launcher badge and pulls a
 * payload out of a notification Intent. registerPushServer stores the caller's listener, reads an
 * app id from manifest meta-data and keeps it in appId, which initPush needs later to delete the
 * token. Results go to the caller through the listener rather than return values, and exceptions
 * are logged, not rethrown.
 */
package com.landalia.lib_gpush.channel.huawei

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import badge.LauncherUtils
import com.huawei.hms.aaid.HmsInstanceId
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.PushErrorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logger.AppLogger
import org.json.JSONException
import push.callback.PushStatusListener
import push.service.PushService
import pushextras.PushExtrasParser

class GwHmsPushMgr : PushService() {

    companion object {

        private const val TAG = "GwHmsPushMgr"

        private const val HCM = "HCM"

        @JvmStatic
        fun getInstance() = SingletonHolder.getMgr()
    }

    /**
     * Holds the one instance that getInstance returns, so GwHmsPushService and callers read the
     * same listener and appId.
     */
    private object SingletonHolder {

        private val mgr = GwHmsPushMgr()

        fun getMgr() = mgr
    }

    /**
     * Set only after getToken returns in registerPushServer, so it stays null until a registration
     * has succeeded; initPush then only logs an error.
     */
    private var appId: String? = null

    override fun initPush(context: Context) {
        AppLogger.i(TAG, "unRegisterPushServer")
        // The listener is dropped before the deletion starts, so a later token callback in
        // GwHmsPushService finds no listener.
        listener = null
        // The HMS token calls block, so they run on Dispatchers.IO and this method returns before
        // they finish.
        MainScope().launch(Dispatchers.IO) {
            try {
                if (appId?.isNotEmpty() == true) {
                    HmsInstanceId.getInstance(context).deleteToken(appId, HCM)
                    AppLogger.i(TAG, "unRegisterPushServer success")
                } else {
                    AppLogger.e(TAG, "unRegisterPushServer failure: mAppId is null")
                }
            } catch (e: Exception) {
                AppLogger.e(TAG, "unRegisterPushServer failure: e = ${e.message}")
            }
        }
    }

    override fun registerPushServer(context: Context, pushStatusListener: PushStatusListener?, isCheckUserLogin: Boolean) {
        AppLogger.i(TAG, "registerPushServer")
        listener = pushStatusListener
        MainScope().launch(Dispatchers.IO) {
            try {
                val appInfo =
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                // If the manifest has no meta-data block, metaData is null and the resulting
                // exception ends in the catch below.
                val metaAppId = appInfo.metaData.getString("huawei_app_id")
                AppLogger.i(TAG, "appId = $metaAppId")
                // The meta-data value is expected as "HW-<appId>"
                if (!metaAppId.isNullOrEmpty() && metaAppId.startsWith("HW-")) {
                    // For example, "HW-12345" becomes "12345", which is passed to getToken and
                    // kept in appId.
                    val hmsAppId = metaAppId.removePrefix("HW-")
                    val token = HmsInstanceId.getInstance(context).getToken(hmsAppId, HCM)
                    appId = hmsAppId
                    AppLogger.i(TAG, "registerPushServer: token = $token")
                    // An empty token is not forwarded, so the listener then hears of a token only
                    // through GwHmsPushService.onNewToken.
                    if (!TextUtils.isEmpty(token)) {
                        listener?.onError(PushChannel.BRAND_HUAWEI, token)
                    }
                } else {
                    // Missing or unprefixed meta-data is reported as code 100, with the text
                    // PushErrorUtils gives for it.
                    listener?.onReceipt(
                        PushChannel.BRAND_HUAWEI,
                        100L,
                        PushErrorUtils.errorStringOf(100L)
                    )
                }
            } catch (e: Exception) {
                AppLogger.e(TAG, "registerPushServer failure: e = ${e.message}")
            }
        }
    }

    override fun clearBadgeNumber(context: Context) {
        AppLogger.i(TAG, "clearBadgeNumber")
        try {
            // Reset the badge count shown by the Huawei launcher
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            val className = LauncherUtils.getLauncherClassName(context)
            bundle.putString("class", className)
            // A count of 0 clears the badge; the launcher's change_badge call identifies the app
            // by package and launcher class name, and any failure is only logged.
            bundle.putInt("badgenumber", 0)
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                bundle
            )
        } catch (e: Exception) {
            AppLogger.e(TAG, "clearBadgeNumber exception: ${e.message}")
        }
    }

    /**
     * Parses only when the extras contain "content"; a null intent, missing extras or a missing
     * key give an empty string, and a JSONException from the parser reaches the caller.
     */
    @Throws(JSONException::class)
    override fun extractToken(intent: Intent?): String {
        AppLogger.i(TAG, "parsePushExtrasData: intent = ${intent?.extras}")
        val extra = intent?.extras
        return if (extra != null && extra.containsKey("content")) PushExtrasParser.parse(extra) else ""
    }
}
