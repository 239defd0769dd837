/*
 * Handles a choice in the offline device dialog: every non-null choice dismisses the dialog, then
 * 1 asks the fragment's view model to goToV4g for the device, 2 opens QR scanning, 3 opens the
 * fragment's issue web page, and any other value only dismisses.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.app.Activity
import android.content.Context
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.widget_device_offline_prompt_dialog.OfflineTextDialog
import com.prinodex.component_modules.api_plugin.IPluginApi

class OfflineItemClickListener(
    private val dialog: OfflineTextDialog,
    private val useConfigDeviceApi: Boolean,
    private val api: IPluginApi?,
    private val context: Context,
    private val fragment: MonitorViewFragment,
    private val deviceId: String
) : OfflineTextDialog.OnItemClickListener {
    override fun onItemSelected(i: Int?) {
        // A null choice leaves the dialog open.
        if (i == null) {
            return
        }
        when (i) {
            1 -> {
                dialog.dismiss()
                fragment.mFgViewModel.goToV4g(deviceId, null)
            }

            2 -> {
                dialog.dismiss()
                val configDeviceApi =
                    ServiceLocator.getInstance().getService(ConfigDeviceApi::class.java)
                // The flag picks the route: the located config service starts scanning with the
                // application, or else the plugin api opens its scan page and an activity context
                // is finished.
                if (useConfigDeviceApi) {
                    configDeviceApi?.startScanQRCode(AppBuildInfo.application)
                } else {
                    api?.openGwiotScanQRCodePage()
                    if (context is Activity) {
                        context.finish()
                    }
                }
            }

            3 -> {
                dialog.dismiss()
                fragment.go2IssueWeb()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
