/*
 * Shows the cloud-service purchase web dialog for a device, or a visitor notice when
 * DevicePermissionUtils denies access. showBuyCloudWebDialog looks up the device contact and picks
 * the live or record URL from the debug API's web server URL. It then shows a loading dialog and
 * schedules a ten-second timeout message on weakHandler before asking for the web dialog.
 * CloudServiceWebCallback shares the loading dialog and weakHandler. It cancels the timeout and
 * dismisses the loading dialog when the web dialog shows or closes. If the timeout fires first,
 * handleMsg shows a toast and dismisses it.
 */
package com.landalia.impl_operation.cloud_server

import android.app.Activity
import android.os.Message
import androidx.fragment.app.FragmentActivity
import activity.ActivityUtils
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_operation.api.ICloudServiceApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.res_shared.R
import app.componentlocator.ServiceLocator
import dialog.confirm2.ConfirmDialog
import app.utils.DensityUtils
import ui.loading.LoadingDialog
import app.device.permission.DevicePermissionUtils
import app.toast.Toaster
import app.timer.WeakMessageHandler

class CloudServiceApiImpl: ICloudServiceApi, WeakMessageHandler.MessageCallback2 {

    override fun onMount() {
    }

    override fun onUnmount() {
    }

    /**
     * Holds at most one dialog. It is set to null on dismiss, so the next show builds a fresh one.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Public so that CloudServiceWebCallback can remove the pending timeout message.
     */
    var weakHandler: WeakMessageHandler? = WeakMessageHandler(this)

    companion object {
        const val MSG_HIDE_LOADING = 102
        // 10 * 1000L = 10000 ms, the wait before the loading dialog is removed with a toast.
        const val TIME_HIDE_LOADING = 10 * 1000L
    }



    override fun showBuyCloudWebDialog(activity: FragmentActivity, deviceId: String, preferCloudUrl: Boolean) {
        val devListApi = ServiceLocator.getInstance().get(IDevListApi::class.java)

        // If the device list API or the contact is missing, nothing is shown at all.
        val contact = devListApi?.obtainDevInfoWithDevId(deviceId)
        if (contact != null) {
            val hasAccess = DevicePermissionUtils.hasDeviceAccess(contact)
            if (!hasAccess) {
                showVisitorUnSupportDialog(activity)
            } else {
                val debugApi = ServiceLocator.getInstance().get(IDebugApi::class.java)

                // A null debug API or web server URL, or an empty chosen URL, also ends the call
                // silently.
                val url = debugApi?.getWebServerUrl()?.let {
                    if (preferCloudUrl) it.getLiveUrl() else it.getRecordUrl()
                }
                if (!url.isNullOrEmpty()) {
                    showLoadingDialog(activity)
                    // Scheduled before the web dialog is requested. If the web dialog never
                    // reports show or dismiss, the loading dialog is still cleared after ten
                    // seconds.
                    this.weakHandler?.sendEmptyMessageDelayed(MSG_HIDE_LOADING, TIME_HIDE_LOADING)
                    val apiWeb = ServiceLocator.getInstance().get(IWebViewApi::class.java)
                    apiWeb?.run {
                        val dialogWidth = DensityUtils.getScreenWidth(activity)
                        val dialogHeight = DensityUtils.getScreenHeight(activity)

                        // Inside run, this is the IWebViewApi, which the callback uses to start
                        // web activities. this@CloudServiceApiImpl gives the callback access to
                        // the handler and the loading dialog.
                        showWebViewDialog(
                            activity, dialogWidth, dialogHeight,
                            url,
                            contact.contactId, null,
                            CloudServiceWebCallback(activity, this, contact, this@CloudServiceApiImpl)
                        )
                    }
                }
            }
        }
    }

    fun showLoadingDialog(activity: FragmentActivity) {
        // For an invalid activity nothing is shown, but the timeout scheduled by the caller still
        // fires.
        if (ActivityUtils.isActivityValid(activity)) {
            loadingDialog?.run {
                // 若已经存在上次的 loadingDialog，判断是否关联到当前 activity，若不是，则先解除关联
                val relateActivity = context as? Activity
                if (relateActivity == null || relateActivity != activity || !ActivityUtils.isActivityValid(
                        relateActivity
                    )
                ) {
                    dismissLoadingDialog()
                }
            }
            // Null here when there was no dialog or the one above was just dismissed, so a kept
            // dialog is bound to this same activity.
            loadingDialog ?: run {
                loadingDialog = LoadingDialog(activity)
            }
            // Prevents a second show call when the method runs again for the same activity.
            if (loadingDialog?.isShowing != true) {
                loadingDialog?.show()
            }
        }
    }

    override fun handleMsg(msg: Message?) {
        when (msg?.what) {
            MSG_HIDE_LOADING -> {
                // Runs only when neither dialogShow nor dialogDismiss removed the message within
                // ten seconds.
                Toaster.showShortResAlt(R.string.E)
                dismissLoadingDialog()
            }
        }
    }

    fun dismissLoadingDialog() {
        // Copied to a local so that the null check and dismiss act on the same object.
        val dialog = loadingDialog
        if (dialog != null) {
            dialog.dismiss()
            loadingDialog = null
        }
    }

    override fun showVisitorUnSupportDialog(activity: Activity) {
        val dialog = ConfirmDialog.Builder(activity)
            .setHideTitle(true)
            .setMessage(activity.getString(R.string.m8))
            .build()
        // Confirming only closes the dialog; no other action follows.
        dialog.setOnConfirmListener(DialogConfirmCallback(dialog))
        dialog.show()
    }
}
