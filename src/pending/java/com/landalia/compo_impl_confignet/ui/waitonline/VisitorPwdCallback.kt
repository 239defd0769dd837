/*
 * Handles the buttons of a visitor password dialog; the left button restarts adding. Without a
 * confirmKey, the right button binds an out-of-range id through tDeviceBind. For other ids it
 * sends handler message 1003 when visitorPwdRetry is set, and otherwise calls gDeviceBind. With a
 * confirmKey it hands off to SecondConfigTypeKit.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import com.landalia.compo_impl_confignet.utils.SecondConfigTypeKit
import app.device2.Uint32Checker
import dialog.CommDialog
import logging.Logger2

class VisitorPwdCallback(
    val confirmKey: String?,
    val activity: WaitDeviceOnlineActivity,
    val visitorPwdRetry: Boolean
) : CommDialog.OnClickListener {
    override fun onLeftClick() {
        activity.addAgain()
    }

    override fun onRightClick() {
        if (confirmKey.isNullOrEmpty()) {
            activity.run {
                configNetEntity?.let { config ->
                    if (Uint32Checker.isOutOfUint32Range(config.mDeviceId)) {
                        //绑定T设备
                        activity.tDeviceBind(config)
                        // This returns from onRightClick itself, because let and run are inline,
                        // so the retry check below is skipped.
                        return
                    }
                    if (visitorPwdRetry) {
                        Logger2.error(
                            "WaitDeviceOnlineActivity",
                            "setVisitorPwd again"
                        )
                        // Unlike ConfirmCallback, no removeMessages call comes before this, and
                        // the message is sent without delay.
                        activity.handler?.sendEmptyMessage(1003)
                    } else {
                        activity.gDeviceBind(config)
                    }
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
