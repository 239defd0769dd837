/*
 * Shows a dialog about changing a device's work mode to power saving. It first finds the device's
 * Contact through IDevListApi from ServiceLocator and stops if there is none or it is not a master
 * device. Then, on the main thread, it uses savePowerMap as a per-devId "dialog showing" flag so
 * the same device never gets two dialogs at once. The flag is set to true after show and reset to
 * false on dismiss. Button clicks go to PowerSavingDialogListener, and the dialog is tied to the
 * activity lifecycle through PowerSavingDialogLifecycleObserver.
 */
package com.landalia.compo_impl_push.impl

import androidx.fragment.app.FragmentActivity
import cb.ActivityUtils
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.contact.Contact
import com.landalia.res_shared.R
import dialog.CommDialog
import app.device.permission.DevicePermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import app.componentlocator.ServiceLocator

/**
 * 显示修改工作模式(省电)对话框
 */
suspend fun PushApiImpl.showPowerSavingDialogInternal(devId: String, activity: FragmentActivity) {
    // Null if no IDevListApi is registered or the devId is unknown, and the function then returns
    // with no dialog.
    val contact: Contact? =
        ServiceLocator.getInstance().find(IDevListApi::class.java)
            ?.getDevInfoWithDevId(devId)
    if (contact == null) {
        return
    }

    if (!DevicePermissionUtils.isMasterDevice(contact)) {
        Logger2.info(
            "PushApiImpl",
            "device not master dev:" + contact.contactId
        )
        return
    }

    // Reading and writing savePowerMap, and all dialog work, happen on the main thread.
    withContext(Dispatchers.Main) {

        val showing = savePowerMap[devId] ?: false
        Logger2.info(
            "PushApiImpl", "showPushMsg(..)" +
                    ", mSimplePushDataBean = $mSimplePushDataBean" +
                    ", pushType = SimplePushDataBean.Type.CHANGE_POWER_SAVING" +
                    ", isShowing:$showing" +
                    ", show save power dialog"
        )
        // Example: a second call for the same devId while its dialog is still open sees showing =
        // true and shows nothing. A missing map entry counts as not showing.
        if (ActivityUtils.isActivityAlive(activity) && !showing) {
            CommDialog(activity).apply {
                setTitle(contact.contactName)
                setMessage(activity.getString(R.string.Mb))
                setLeftButtonText(activity.getString(R.string.I0))
                setRightButtonText(activity.getString(R.string.Kp))
                show()
                activity.lifecycle.addObserver(
                    PowerSavingDialogLifecycleObserver(
                        this
                    )
                )
                savePowerMap[devId] = true
                setOnDialogClickListener(
                    PowerSavingDialogListener(
                        contact,
                        this
                    )
                )
                // Resetting on dismiss lets a later call show the dialog for this device again.
                setOnDismissListener { savePowerMap[devId] = false }
            }
        }
    }
}
