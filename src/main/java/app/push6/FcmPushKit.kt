/*
 * Push core manager for the FCM channel, shared as one process-wide instance. initPushServices
 * fills the inherited pushServices table with one service per brand, keyed by PushChannel.
 * getPayloadFromIntent and initContext then work through that table, so they find nothing until it
 * has been filled.
 */
package app.push6

import android.content.Context
import android.content.Intent
import com.prinodex.lib_gpush.entity.PushChannel
import logging.Logger2
import push.fcm.FcmPushManager
import push.service.PushCoreMgr
import honorpush.HonorPushManager
import com.landalia.lib_gpush.channel.huawei.GwHmsPushMgr
import pushmanager.PushManager
import pushholder.PushHolder
import flymepush.FlymePushManager

class FcmPushKit : PushCoreMgr() {
    companion object {

        fun getInstance(): FcmPushKit {
            return SingletonHolder.fcmKit
        }
    }

    /**
     * The holder object is created on its first access, so every getInstance call returns the same
     * instance, built on first use.
     */
    private object SingletonHolder {
        val fcmKit = FcmPushKit()
    }

    override fun getChannel(): String {
        return PushChannel.BRAND_FCM.channel
    }

    override fun getRegistrationId(context: Context): String {
        return ""
    }

    fun getPayloadFromIntent(intent: Intent): String {
        // Returns an empty string when no FCM service is registered or when the service extracts
        // no token.
        return pushServices[PushChannel.BRAND_FCM]?.extractToken(intent) ?: ""
    }

    override fun initContext(context: Context) {
        // Clears the badge count on every registered brand service, not only FCM.
        pushServices.values.forEach { it.clearBadgeNumber(context) }
    }

    override fun initPushServices() {
        // Each put replaces any earlier entry for the same channel, so running this again still
        // leaves one service per brand.
        pushServices.put(
            PushChannel.BRAND_FCM, FcmPushManager.getInstance()
        )
        Logger2.info("GwPushKits", "google channel mountPushServices")
        pushServices.put(PushChannel.BRAND_HONOR, HonorPushManager.getInstance())
        pushServices.put(PushChannel.BRAND_HUAWEI, GwHmsPushMgr.getInstance())
        pushServices.put(PushChannel.BRAND_XIAOMI, PushManager.instance)
        pushServices.put(PushChannel.BRAND_VIVO, PushHolder.instance)
        pushServices.put(PushChannel.BRAND_MEIZU, FlymePushManager.getInstance())
    }
}
