/*
 * Handles the two buttons of a confirmation dialog on the wait-online screen. The left button
 * restarts adding. The right button binds the device directly, or, when a confirmKey exists, hands
 * off to SecondConfigTypeKit.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import com.landalia.compo_impl_confignet.utils.SecondConfigTypeKit
import app.device2.Uint32Checker
import dialog.CommDialog

class ConfirmCallback(val confirmKey: String?, val activity: WaitDeviceOnlineActivity) :
    CommDialog.OnClickListener {
    override fun onLeftClick() {
        activity.addAgain()
    }

    override fun onRightClick() {
        if (confirmKey.isNullOrEmpty()) {
            activity.run {
                // Removing first keeps only one delayed 1001 message pending, even after repeated
                // clicks.
                handler?.removeMessages(1001)
                handler?.sendEmptyMessageDelayed(
                    1001,
                    1000L
                )
                // Without an entity this returns from onRightClick, after the delayed message has
                // already been scheduled.
                val currentEntity = activity.configNetEntity ?: return
                if (!Uint32Checker.isOutOfUint32Range(currentEntity.mDeviceId)) {
                    //绑定G设备
                    activity.gDeviceBind(currentEntity)
                } else {
                    //绑定T设备
                    activity.tDeviceBind(currentEntity)
                }
            }
        } else {
            activity.run {
                activity.configNetEntity?.apply {
                    SecondConfigTypeKit.goToSecondConfigType(activity, confirmKey, this)
                }
            }
        }

    }
}
