/*
 * Offers, for master devices only, a dialog that switches a device to not-sleep mode, with at most
 * one such dialog per device at a time. It looks the device up through IDevListApi, then moves to
 * the main thread, where notSleepMap keeps a showing flag per device id. The flag is set after the
 * dialog is shown and cleared by the dismiss listener, and an activity lifecycle observer
 * dismisses the dialog on destroy.
 */
package com.landalia.compo_impl_push.impl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import ui.ActivityUtils
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.res_shared.R
import dialog.CommDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * 处理切换非休眠模式
 */
suspend fun PushApiImpl.showNotSleepDialog(deviceId: String, activity: FragmentActivity) {
    // Returns quietly when the service is missing or the device id is unknown.
    val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.getDevInfoWithDevId(deviceId) ?: return
    if (!DevicePermissionUtils.isMasterDevice(contact)) {
        Logger2.info("PushApiImpl", "device not master dev:${contact.contactId}")
        return
    }
    withContext(Dispatchers.Main) {
        // An id that has never been shown has no entry and counts as not showing.
        val isShowing = notSleepMap[deviceId] ?: false
        Logger2.info(
            "PushApiImpl",
            "showPushMsg(..), mSimplePushDataBean = $mSimplePushDataBean, pushType = SimplePushDataBean.Type.CHANGE_NOT_SLEEP, isShowing:$isShowing, show change to not sleep dialog"
        )
        // Nothing is shown if the activity is no longer valid or a dialog for this device is
        // already up.
        if (ActivityUtils.isValid(activity) && !isShowing) {
            val dialog = CommDialog(activity).apply {
                setTitle(contact.contactName)
                setMessage(activity.getString(R.string.not_sleep_dialog_message))
                // Here the left button confirms and the right one cancels, matching the click
                // listener below.
                setLeftButtonText(activity.getString(R.string.not_sleep_dialog_confirm))
                setRightButtonText(activity.getString(R.string.cancel))
                show()
            }
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    dialog.dismiss()
                }
            })
            // Set only on the main thread, so checks and updates of the flag for the same device
            // do not interleave.
            notSleepMap[deviceId] = true
            dialog.setOnDialogClickListener(object : CommDialog.OnClickListener {
                // Starts the switch and dismisses the dialog, which clears the flag.
                override fun onLeftClick() {
                    changeToNotSleepMode(deviceId)
                    dialog.dismiss()
                }

                override fun onRightClick() {
                    dialog.dismiss()
                }
            })
            // Every way the dialog closes, whether by button or by activity destroy, resets the
            // flag, so the next push can show it again.
            dialog.setOnDismissListener {
                notSleepMap[deviceId] = false
            }
        }
    }
}
