/*
 * Hosts the message notification settings screen for one device. start puts the device id in the
 * intent, and onContentViewLoad hands it to the IComposeApi service to render the screen. When the
 * screen reports a new value, the activity writes it into the device's cached pro-user data and
 * saves that back through DeviceInfoUtils.
 */
package com.landalia.compo_impl_dev_setting.notify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import com.landalia.lib_base_architecture.view.ABaseActivity
import com.landalia.widget_common.immersive.applyImmersive
import com.prinodex.cmp.api_compose.IComposeApi

class MsgNotifySettingsActivity : ABaseActivity(){

    companion object {
        const val INTENT_KET_DEVICE_ID = "INTENT_KET_DEVICE_ID"


        @JvmStatic
        fun start(context: Context, deviceId: String) {
            val intent = Intent(context, MsgNotifySettingsActivity::class.java)
            intent.putExtra(INTENT_KET_DEVICE_ID, deviceId)
            context.startActivity(intent)
        }
    }

    override fun onContentViewLoad(savedInstanceState: Bundle?) {

        val composeService = ServiceLocator.getInstance().getService(IComposeApi::class.java)
        val deviceId = (intent.getStringExtra(INTENT_KET_DEVICE_ID))
        // With no device id or no compose service, nothing is rendered and the activity stays
        // empty.
        if (deviceId != null && composeService!=null) {
            composeService.renderMsgNotifyScreen(this,deviceId) {
                if (it != null) {
                    // If the pro-user or its buildIn data is missing, the change is dropped
                    // without notice.
                    val proUser = DeviceInfoUtils.getInstance().getProUser(deviceId) ?: return@renderMsgNotifyScreen
                    val value = proUser.buildIn?.value ?: return@renderMsgNotifyScreen
                    value.almEvtNoDisturb = it
                    DeviceInfoUtils.getInstance().updateProUser(deviceId, proUser)
                }
            }

        }
    }

    override fun onViewLoadFinish() {
        applyImmersive(true)
    }
}
