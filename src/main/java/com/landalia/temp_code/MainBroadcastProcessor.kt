/*
 * Turns a fixed set of in-app broadcast actions into calls on an optional DeviceEventListener, or
 * into device-version and firmware-update-timeout bookkeeping. One receiver is registered on the
 * application context, and the registered flag keeps registerBroadcast and unRegisterBroadcast
 * strictly alternating. Calls out of order are logged and ignored. The listener can be set or
 * cleared at any time. While it is null, listener-bound events are dropped, but version updates
 * and timeout cancellation still run.
 */
package com.landalia.temp_code

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.playback.DeviceEventListener
import app.vas.VasGetInfoUtils
import com.google.gson.Gson
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.entity.SmartDefenceMsgResp
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import device.firmware.UpdateTimeoutManager

/**
 * 临时处理主页面广播的代码
 */
class MainBroadcastProcessor {

    companion object {
        private const val TAG = "MainBroadcastProcessor"
    }

    /**
     * Guards against a second registerReceiver and against unregisterReceiver on a receiver that
     * is not registered, which throws IllegalArgumentException.
     */
    private var registered = false
    /**
     * Any callbacks still pending on this handler are removed when the receiver is unregistered.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Every notification goes through a safe call, so a null listener simply drops the event.
     */
    var listener: DeviceEventListener? = null

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reports each incoming broadcast to the analytics SDK before any action is
            // dispatched.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when (intent.action) {
                "RET_SMART_DEFENCE_MSG" -> {
                    Logger2.info(TAG, "RET_SMART_DEFENCE_MSG")
                    try {
                        val smartDefenceMsg = intent.getStringExtra("content")
                        // msgId falls back to -1 when the extra is absent and is only logged.
                        val msgId = intent.getIntExtra("msgId", -1)

                        Logger2.info(
                            TAG,
                            "RET_SMART_DEFENCE_MSG content:${smartDefenceMsg},${msgId}"
                        )
                        // Gson returns null for a null or empty string, so resp?.let skips the
                        // listener; malformed JSON throws and is handled by the catch below.
                        val resp =
                            Gson().fromJson(
                                smartDefenceMsg,
                                SmartDefenceMsgResp::class.java
                            )
                        resp?.let {
                            listener?.receiveQuateMexMsg(resp)
                        }
                    } catch (e: Exception) {
                        // A parse failure is logged and the message is dropped; it does not
                        // propagate out of onReceive.
                        Logger2.error(TAG, "parse smart guard msg exception:$e")
                    }
                }
                "com.prinodex.ACTION_SWITCH_USER" -> {
                    listener?.onRefresh()
                }
                "com.prinodex.RECEIVE_MSG" -> {
                    // size is -1 when the extra is missing, and contactId may be null; both are
                    // passed on unchanged.
                    var size: Int = intent.getIntExtra("result", -1)
                    var contactId: String? = intent.getStringExtra("msgFlag")
                    listener?.onResult(size, contactId)
                }
                "com.prinodex.RET_LOGIN_ANOTHER" -> {
                    listener?.onKickOff()
                }
                "com.prinodex.RET_REFRESH_SYSTEM_MESSAGE" -> {
                    listener?.onReconnect()
                }
                "com.prinodex.RET_GET_DEVICE_INFO" -> {
                    val cur_version =
                        intent.getStringExtra("cur_version")
                    val contactId = intent.getStringExtra("contactId")
                    Logger2.info(
                        TAG,
                        "成功获取到固件版本信息了：" + "contactid = " + contactId + "\t" + "cur_version" + " = " + cur_version
                    )
                    val manager = ServiceLocator.getInstance().getService(IFListApi::class.java)
                    // The firmware version is stored only for contacts already in the list and
                    // never for the id "1"; both checks return before any update.
                    if (!manager!!.fListInstance.hasContact(contactId)
                        || "1" == contactId
                    ) {
                        return
                    }
                    val manager2 =
                        ServiceLocator.getInstance().getService(IFListApi::class.java)
                    VasGetInfoUtils.updateDeviceVersion(
                        manager2!!.fListInstance.findContact(contactId),
                        cur_version
                    )
                }
                "android.intent.action.LOCALE_CHANGED" ->
                    listener?.onStart()

                "com.prinodex.RET_DO_DEVICE_UPDATE" -> {
                    val result = intent.getIntExtra("result", -1)
                    val value = intent.getIntExtra("value", -1)
                    val contactId = intent.getStringExtra("contactId")
                    Logger2.error(TAG, result.toString() + ":" + value)
                    // Only result code 65 cancels the pending update timeout for that contact; any
                    // other code is just logged.
                    if (result == 65) UpdateTimeoutManager.getInstance().cancelTimeout(contactId)
                }
                "iot_show_delete_dialog_at_main" -> {
                    listener?.onStop()
                }
                else -> {}
            }
        }
    }

    fun registerBroadcast() {
        if (registered) {
            Logger2.error(TAG, "registerBroadcast error:repeat register")
            return
        }
        // The flag is set before the filter is built, so a second call is rejected even while this
        // one is still registering.
        registered = true
        val filter = IntentFilter()
        filter.addAction("RET_SMART_DEFENCE_MSG")
        filter.addAction("com.prinodex.ACTION_SWITCH_USER")
        filter.addAction("com.prinodex.RECEIVE_MSG")
        filter.addAction("com.prinodex.RET_LOGIN_ANOTHER")
        filter.addAction("com.prinodex.RET_REFRESH_SYSTEM_MESSAGE")
        filter.addAction("com.prinodex.RET_GET_DEVICE_INFO")
        filter.addAction("android.intent.action.LOCALE_CHANGED")
        filter.addAction("com.prinodex.RET_DO_DEVICE_UPDATE")
        filter.addAction("iot_show_delete_dialog_at_main")

        // On API 33+ the platform overload with flags is used directly; older versions go through
        // ContextCompat. Either way the receiver is not exported, so other apps cannot deliver
        // these actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppBuildInfo.application
                .registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(
                AppBuildInfo.application,
                receiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    fun unRegisterBroadcast() {
        if (!registered) {
            Logger2.error(TAG, "unRegisterBroadcast error:is not register")
            return
        }
        registered = false
        // Pending handler work is cleared before unregistering, so no queued callback runs after
        // teardown.
        mainHandler.removeCallbacksAndMessages(null)
        AppBuildInfo.application.unregisterReceiver(receiver)
    }
}
