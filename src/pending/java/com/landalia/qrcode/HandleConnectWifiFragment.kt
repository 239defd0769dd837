/*
 * Drives manual AP-mode Wi-Fi setup: it shows the phone's current Wi-Fi and, when a registered
 * broadcast reports a network change, hands the new network name to checkWifiName. That method
 * either sends the credentials over a local socket or finds a nearby device through the IoTVideo
 * SDK and sends them there. It then moves on to WaitApConnectWifiActivity through a full-screen
 * notification plus an event, or by starting that activity directly. The viewModel's
 * apDeviceNetwork is the shared record. initData fills it from the fragment arguments, and the
 * send paths read it and overwrite its deviceId, so initData must run before any broadcast can
 * arrive.
 */
package com.landalia.qrcode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.landalia.activity.WaitApConnectWifiActivity
import com.landalia.entity.ApDeviceNetwork
import com.landalia.global.NpcCommon
import com.landalia.iotvideo.event.ApConnectEvent
import com.landalia.mvvm.MvvmBaseFragment
import com.landalia.lib_base_architecture.trash.mvvm.livedatabus.LiveDataBus
import com.landalia.mvvm.viewmodel.SettingWifiViewModel
import com.landalia.utils.ApUtils
import com.landalia.utils.NotificationUtils
import com.landalia.utils.Utils
import com.landalia.utils.WifiUtils
import com.landalia.widget.ConfirmDialog
import com.fenrevo.iotvideo.IoTVideoSdk
import com.fenrevo.iotvideo.messagemgr.DataMessage
import com.fenrevo.iotvideo.netconfig.DeviceInfo
import com.fenrevo.iotvideo.netconfig.NetConfigInfo
import com.fenrevo.iotvideo.netconfig.wired.WiredNetConfig
import com.fenrevo.iotvideo.utils.LogUtils
import com.fenrevo.iotvideo.utils.rxjava.IResultListener
import com.prinodex.R

import g.h0.b.FragmentHandleConnectWifiBinding
import g.y.a.m.ApPacketUtils
import g.y.a.m.ApSocketSender
import g.y.a.m.LanguageUtils

import p.a.a.EventBus

import java.util.Arrays

class HandleConnectWifiFragment :
    MvvmBaseFragment<FragmentHandleConnectWifiBinding, SettingWifiViewModel>() {
    override val layoutId: Int
        get() = R.layout.fragment_handle_connect_wifi
    private var deleteDialog: ConfirmDialog? = null
    override val viewModelClass = SettingWifiViewModel::class.java
    /**
     * Guards the receiver so it is registered at most once and unregistered only if it was
     * registered; onDestroyView clears it.
     */
    private var registerFilter = false
    /**
     * Written only by sendApWifiMsg's catch block and read back in checkWifiName right after the
     * synchronous send.
     */
    private var apSendFailed = false

    override fun initData() {
        registerFilter()
        // Expects the caller to pass an ApDeviceNetwork under "apDeviceNetwork"; connectType
        // defaults to 1 and fromType to 0 when absent.
        viewModel.apDeviceNetwork =
            arguments?.getSerializable("apDeviceNetwork") as ApDeviceNetwork
        viewModel.connectType = arguments!!.getInt("connectType", 1)
        viewModel.fromType = arguments!!.getInt("fromType", 0)
        viewDataBinding.setHandler(this)
        val mTitle = viewDataBinding.title
        val mTitleTv = mTitle.findViewById<TextView>(R.id.tv_setting)
        mTitleTv.text = resources.getText(R.string.AddDevice_Exit_Config)
        mTitle.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            activity?.finish()
        }
        showCurrentWifi()
    }

    /**
     * Registration needs a non-null context; without one, registerFilter stays false and a later
     * call can try again.
     */
    private fun registerFilter() {
        if (!registerFilter) {
            val mFilter = IntentFilter()
            mFilter.addAction("com.prinodex.NET_WORK_TYPE_CHANGE")
            mFilter.addAction("com.prinodex.ACK_RET_AP_START")
            mFilter.addAction("com.prinodex.RET_AP_START")
            mFilter.addAction("com.prinodex.RET_DEVICE_NOT_SUPPORT")
            context?.let {
                it.registerReceiver(broadcast, mFilter)
                registerFilter = true
            }
        }
    }

    /**
     * Returns the raw SSID even when the label shows the unknown-Wi-Fi text, so callers still
     * receive "<unknown ssid>" or "0x".
     */
    fun showCurrentWifi(): String {
        val currentWifiName = WifiUtils.getInstance().connectWifiName
        LogUtils.d(TAG, "currentWifi wifiName：$currentWifiName")
        val title = resources.getString(R.string.AA2065)
        val twoStr = resources.getString(R.string.AddDevice_Cellphone_Unknown_Wifi)
        val currentWifi = Utils.getTwoColorSizeStyleString(
            title,
            if ("<unknown ssid>" == currentWifiName || "0x" == currentWifiName) twoStr else currentWifiName,
            resources.getColor(com.dradenia.chinacomponent.R.color.black),
            resources.getColor(R.color.text_gray),
            resources.getDimension(R.dimen.sp_16).toInt(),
            resources.getDimension(R.dimen.sp_16).toInt()
        )
        viewDataBinding.currentWifiTv.text = currentWifi
        return currentWifiName
    }

    /**
     * The credentials are sent before any hand-off. When hasRaltaraDevice is false, the notification
     * and sticky event here go out only for non-IoT ids; for IoT ids they come from
     * iotSendApWifiMsg's onSuccess instead.
     */
    private fun checkWifiName(wifiName: String?, hasRaltaraDevice: Boolean) {
        LogUtils.d(TAG, "checkWifiName wifiName：$wifiName")
        val contactId = ApUtils.wifiNameSubToContactID(wifiName)
        LogUtils.d(TAG, "checkWifiName：$contactId")
        viewModel.apDeviceNetwork?.apWifiName = wifiName
        viewModel.apDeviceNetwork?.deviceId = contactId
        // Reset before sending so the check below sees only this attempt's outcome.
        apSendFailed = false
        // The IoT branch is asynchronous and never sets apSendFailed, so the non-IoT notification
        // below depends only on contactId for that branch.
        if (ApUtils.isIoTAPWifi()) {
            iotFindLocalDevice()
        } else {
            sendApWifiMsg()
        }
        if (!hasRaltaraDevice) {
            val bundle = Bundle()
            bundle.putSerializable("apDeviceNetwork", viewModel.apDeviceNetwork)
            bundle.putInt("connectType", viewModel.connectType)
            bundle.putBoolean("isManualNetwork", true)
            // Two conditions must both hold. The id derived from the SSID must not be an IoT id,
            // and the socket send must not have thrown. For example, a send that failed with an
            // exception suppresses both the notification and the sticky event.
            if (!Utils.isIoTDevice(contactId) && !apSendFailed) {
                LogUtils.d(TAG, "send g device Notification")
                bundle.putBoolean("isIoTDevice", false)
                val mNotifyMgr = NotificationUtils(context)
                mNotifyMgr.clearAllNotifiication()
                mNotifyMgr.sendNotificationFullScreen(
                    WaitApConnectWifiActivity::class.java,
                    getString(com.qq.e.R.string.app_name),
                    resources.getString(R.string.AddDevice_Config_Received),
                    bundle
                )
                // Posted as sticky, so an observer that subscribes later still receives it.
                LiveDataBus.getInstance().postStickyEvent(
                    1001,
                    ApConnectEvent(viewModel.connectType, viewModel.apDeviceNetwork, true, false)
                )
            }
            LogUtils.d(
                TAG,
                "NET_WORK_TYPE_CHANGE WaitApConnectWifiActivity PendingIntent notify apDeviceNetwork:${viewModel.apDeviceNetwork}"
            )
        } else {
            // Starts the wait screen directly instead of through a notification; isIoTDevice is
            // computed from the SSID-derived contactId.
            val intent = Intent(context, WaitApConnectWifiActivity::class.java)
            intent.putExtra("connectType", viewModel.connectType)
            intent.putExtra("apDeviceNetwork", viewModel.apDeviceNetwork)
            intent.putExtra("isManualNetwork", true)
            intent.putExtra("isIoTDevice", Utils.isIoTDevice(contactId))
            context!!.startActivity(intent)
            LogUtils.d(
                TAG,
                "checkApNextStep WaitApConnectWifiActivity：${viewModel}.apDeviceNetwork"
            )
        }
    }

    fun notFindGwWifiTip() {
    }

    /**
     * Reuses an existing dialog if one is still held; otherwise it builds a new one and configures
     * it before showing.
     */
    fun connectGwWifi() {
        LogUtils.d(TAG, "show connectGwWifi dialog")
        if (deleteDialog == null) {
            deleteDialog = ConfirmDialog(context)
        }
        deleteDialog?.setTitle(
            context!!.resources.getString(R.string.AddDevice_Gateway_Connect_Wifi)
        )
        deleteDialog?.setGravity(Gravity.CENTER)
        deleteDialog?.txButton =
            context!!.resources.getString(R.string.AddDevice_Cellphone_Go_Wifi)
        deleteDialog?.setOnComfirmClickListener {
            // Clearing the reference on confirm makes the next call build a fresh dialog.
            deleteDialog?.dismiss()
            deleteDialog = null
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            // NEW_TASK lets the system Wi-Fi settings open as its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        deleteDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only a dialog that is still showing is dismissed and released here.
        if (deleteDialog?.isShowing == true) {
            deleteDialog?.dismiss()
            deleteDialog = null
        }
        if (registerFilter) {
            context?.unregisterReceiver(broadcast)
            registerFilter = false
        }
    }

    private var broadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without an action are ignored; only the network-change action has a branch,
            // and it re-reads the SSID before checking it.
            val action: String = intent.action ?: return
            when (action) {
                "com.prinodex.NET_WORK_TYPE_CHANGE" -> {
                    LogUtils.d(TAG, "NET_WORK_TYPE_CHANGE")
                    val wifiName: String? = showCurrentWifi()
                    checkWifiName(wifiName, false)
                }
            }
        }
    }

    /**
     * Synchronized on the fragment, so overlapping calls build and send their packets one at a
     * time.
     */
    @Synchronized
    fun sendApWifiMsg() {
        // Does nothing when apDeviceNetwork is null; otherwise the packet carries the target
        // network's SSID, password and type, plus the device id and user password.
        viewModel.apDeviceNetwork?.let { apDeviceNetwork ->
            val bytes: ByteArray =
                ApPacketUtils.buildPacket(
                    context,
                    apDeviceNetwork.deviceId,
                    apDeviceNetwork.ssidName,
                    apDeviceNetwork.ssidPwd,
                    apDeviceNetwork.ssidType,
                    apDeviceNetwork.deviceUserPwd
                )
            try {
                // The socket is opened on the same port that the send uses.
                ApSocketSender.getInstance(context).open(8899)
                ApSocketSender.getInstance(context)
                    .send(bytes, 8899, apDeviceNetwork.deviceId)
            } catch (e: Exception) {
                apSendFailed = true
                e.printStackTrace()
                LogUtils.d(TAG, "sendApWifiMsg e:" + e.message + "," + e.cause)
            }
        }
    }

    private fun iotFindLocalDevice() {
        IoTVideoSdk.getNetConfig()
            .newWiredNetConfig()
            .getDeviceList(object : WiredNetConfig.FindDeviceCallBack {
                // Only the first device found is used. A null or empty result sends nothing, so no
                // notification or event follows.
                override fun onResult(deviceInfos: Array<DeviceInfo>?) {
                    LogUtils.d(TAG, "onResult: ${Arrays.toString(deviceInfos)}")
                    deviceInfos?.let {
                        if (it.size > 0) {
                            iotSendApWifiMsg(it[0])
                        }
                    }
                }
            })
    }

    private fun iotSendApWifiMsg(deviceInfo: DeviceInfo) {
        // The SDK's device id replaces the SSID-derived id on the shared record, so the bundle and
        // event in onSuccess carry the discovered id.
        val deviceId = deviceInfo.deviceID.toString()
        viewModel.apDeviceNetwork?.deviceId = deviceId
        val info = NetConfigInfo()
        info.wifiName = viewModel.apDeviceNetwork?.ssidName
        info.wifiPassword = viewModel.apDeviceNetwork?.ssidPwd
        info.encType =
            NetConfigInfo.EncType.values()[viewModel.apDeviceNetwork?.ssidType!!]
        info.language =
            NetConfigInfo.Language.values()[LanguageUtils.getLanguageIndex(context)]
        // user id with the top bit set, as hex
        info.userId = Integer.toHexString(NpcCommon.mThreeNum.toInt().or(0x80000000.toInt()))
        info.netMatchId = viewModel.apDeviceNetwork?.netMatchToken
        val apNetConfig = IoTVideoSdk.getNetConfig().newAPNetConfig()
        val wifiJson = apNetConfig.toNetConfigString(false, info)
        apNetConfig.sendMessage(deviceInfo.tencentID, wifiJson, object : IResultListener<DataMessage> {
            override fun onStart() {
                LogUtils.i(TAG, "sendNetConfigInfoViaAP to device ${deviceInfo.tencentID}")
            }

            // Runs the hand-off for IoT devices only after the device acknowledges. It clears
            // notifications, posts the full-screen notification with isIoTDevice true, then posts
            // a non-sticky EventBus event whose last flag is true.
            override fun onSuccess(message: DataMessage) {
                LogUtils.i(TAG, "sendNetConfigInfoViaAP onSuccess : $message")
                var bundle = Bundle()
                bundle.putInt("connectType", viewModel.connectType)
                bundle.putSerializable("apDeviceNetwork", viewModel.apDeviceNetwork)
                bundle.putBoolean("isManualNetwork", true)
                bundle.putBoolean("isIoTDevice", true)
                LogUtils.d(
                    TAG,
                    "send notification apDeviceNetwork:${viewModel.apDeviceNetwork}"
                )
                val mNotifyMgr = NotificationUtils(context)
                mNotifyMgr.clearAllNotifiication()
                mNotifyMgr.sendNotificationFullScreen(
                    WaitApConnectWifiActivity::class.java,
                    getString(com.qq.e.R.string.app_name),
                    resources.getString(R.string.AddDevice_Config_Received),
                    bundle
                )
                EventBus.getDefault().post(
                    ApConnectEvent(
                        viewModel.connectType,
                        viewModel.apDeviceNetwork,
                        true, true
                    )
                )
            }

            // A failed send is only logged; the user gets no notification and no event.
            override fun onError(errorCode: Int, errorMsg: String) {
                LogUtils.i(TAG, "sendNetConfigInfoViaAP errorCode : $errorCode $errorMsg")
            }
        })
    }


    companion object {
        const val TAG = "HandleConnectWifiFrag"
    }
}
