package app.notify

import activitytracker.ActivityTracker
import android.os.Handler
import android.os.Looper
import app.componentlocator.ServiceLocator
import com.fenrano.api_msg_center.api.IBaseMessageApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.g_saas.p2p_entity.GDevShareData
import com.landalia.lib_json_kit.GsonKit
import share.DevShareListener

/**
 * Keeps a device-share invitation that arrives as a G event among the share messages and shows it
 * (or its withdrawal) on the activity in front, on the main thread; with no activity open only the
 * message is kept.
 */
object DevShareProcessor : DevShareListener {
    override fun onDevShareData(shareData: GDevShareData) {
        Handler(Looper.getMainLooper()).post {
            ServiceLocator.getInstance().getService(IBaseMessageApi::class.java)?.addShareMsg(System.currentTimeMillis(),
                shareData.masterName, shareData.msg, shareData.InviteCode, GsonKit.toJson(shareData.extension))
            val activity = ActivityTracker.getCurrentActivity() ?: return@post
            ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                ?.showDevShareInviteInfoDialog(activity, shareData)
        }
    }
}
