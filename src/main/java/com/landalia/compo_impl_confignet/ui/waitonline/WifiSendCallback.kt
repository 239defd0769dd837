/*
 * Passed to UdpApManager by sendGDeviceWifiInfo; it ignores every state and message.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import app.netconfig.UdpApManager

/**
 * 发送wifi信息回调
 */
class WifiSendCallback : UdpApManager.ApTaskListener {
    override fun onState(state: Int, message: String?) {}
    override fun onMessage(message: String, level: Int) {}
}
