package app.notify

import activitytracker.ActivityTracker
import android.os.Handler
import android.os.Looper
import app.componentlocator.ServiceLocator
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.g_saas.p2p_entity.GDevShareData
import share.DevShareListener

/**
 * Shows a device-share invitation (or its withdrawal) that arrives as a G event on the activity in
 * front, on the main thread; with no activity open it is dropped.
 */
object DevShareProcessor : DevShareListener {
    override fun onDevShareData(shareData: GDevShareData) {
        Handler(Looper.getMainLooper()).post {
            val activity = ActivityTracker.getCurrentActivity() ?: return@post
            ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                ?.showDevShareInviteInfoDialog(activity, shareData)
        }
    }
}
