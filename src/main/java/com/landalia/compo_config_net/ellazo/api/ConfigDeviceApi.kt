/*
 * Declares the device-setup and device-sharing entry points: QR scanning, album permission,
 * password update, network configuration for Wi-Fi and 4G devices, share invites, renaming and BLE
 * setup. Most calls return Unit and take a Context or Activity plus a device id string. Results
 * come back through separate callback types such as AlbumPermissionCallback, IntReceiver and
 * DevNameChangeCallback, or through the listener list kept by the add and remove calls.
 */
package com.landalia.compo_config_net.ellazo.api

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.contact.DevLinkType
import com.landalia.g_saas.p2p_entity.GDevShareData
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import util.intcallback.IntReceiver
import util.intcallback.ResultListener
import util.intcallback.ValueHolder

@ApiImpl(apiImplPath = "com.landalia.compo_impl_confignet.api_impl.ConfigDeviceApiImpl")
interface ConfigDeviceApi : LifecycleMountable {
    /**
     * 开启扫码
     */
    fun startScanQRCode(context: Context)

    /**
     * onResult takes no argument, so it carries no granted or denied value itself.
     */
    interface AlbumPermissionCallback {
        fun onResult()
    }

    /**
     * 相册权限
     */
    fun hasAlbumPermission(): Boolean

    /**
     * 查询权限
     */
    fun queryAlbumPermission(context: Context, callback: AlbumPermissionCallback)

    /**
     * 添加旧设备
     */
    fun startAddOldDeviceActivity(context: Context, devId: String, pwd: String, shareId: String, isQrCode: Boolean)

    /**
     * Takes no device id and returns nothing; isUpdatingPwd is the only one of these three calls
     * that reports any state.
     */
    fun registerPwdBroadcast()

    fun destroyUpdatePwd()

    fun isUpdatingPwd(): Boolean

    /**
     * 是否当前正在配网
     */
    fun isConfigNetToDev(): Boolean

    /**
     * 跳转修改密码
     */
    fun goToUpdatePwd(
        activity: Activity,
        devId: String,
        loadingView: ValueHolder,
        listener: IntReceiver
    ): ResultListener

    /**
     * 输入物联网卡的 ICCID
     */
    fun startInputICCIDActivity()

    /**
     * 配网等待设备上线
     */
    fun startWaitDeviceOnLineActivity(
        context: Context,
        devId: String,
        isFromAp: Boolean,
        configType: Int
    )

    /**
     * 接收共享的 其他设备
     */
    fun shareTDevice(context: Context, contractId: String, shareId: String)

    /**
     * 接收共享的设备
     */
    fun receiveShareGDevice(context: Context, shareId: String)

    /**
     * 显示设备共享邀请/撤销提示框
     */
    fun showDevShareInviteInfoDialog(context: Context, shareData: GDevShareData)

    /**
     * 当前设备的分享操作
     */
    fun shareGDeviceModifyName(context: Context, shareData: GDevShareData)

    /**
     * 确定共享设备
     */
    fun confirmShare(activity: FragmentActivity, devId: String, shareId: String, isConfirm: Boolean)

    /**
     * 跳转到权限变更通知界面
     */
    fun startPermissionChangedInfoActivity(context: Context, devId: String, oldPermission: Long, newPermission: Long)

    /**
     * Takes no device id, so the flag is a single value rather than one per device.
     */
    fun saveAutoConnectDev(isAutoConnect: Boolean)

    /**
     * 密码不同弹出 错误管理
     */
    fun showPwdErrorDialog(context: Context, devId: String)

    /**
     * 处理
     * @param isAutoStartDevice 启动应用之后
     */
    fun processDevShareInviteInfo(context: Context, devId: String, shareId: String, phone: String, shareTime: Long, endTime: Long, isAutoStartDevice: Boolean = false)

    /**
     * Unlike its siblings below, this call takes a typed DevLinkType and an Int bit, while those
     * take devLinkType as Any? and bit as Boolean, so their link type is not checked at compile
     * time.
     */
    fun wifi4GDevStartDevReadyActivity(deviceId: String, linkType: DevLinkType, bit: Int)

    /**
     * This is an overload of the three-argument form below; Kotlin picks between them by argument
     * count.
     */
    fun onlineChangeConfigWifiType(deviceId: String)

    fun onlineChangeConfigWifiType(deviceId: String, devLinkType: Any?, bit: Boolean)

    fun offlineChangeConfig4GWifiType(deviceId: String, devLinkType: Any?, bit: Boolean)

    fun wifi4GDevStart4GDetectActivity(deviceId: String, devLinkType: Any?, bit: Boolean)

    fun setConfigFailedUploadLog(isSuccess: Boolean, configType: Int)

    fun submitReportConfigNet(reportConfigNet: Boolean)

    /**
     * Told when a device gets a new name.
     */
    interface DevNameChangeCallback {
        // useTo is passed alongside the id and new name, so listeners receive three strings per
        // change.
        fun onDevNameChange(deviceId: String, name: String, useTo: String)
    }

    fun addDevNameChangeListener(listener: DevNameChangeCallback)

    fun removeDevNameChangeListener(listener: DevNameChangeCallback)

    /**
     * Returns the registered callbacks typed as a read-only List.
     */
    fun getOnDevNameChangeListener(): List<DevNameChangeCallback>

    fun modifyDeviceName(context: Activity, deviceId: String)

    fun openBleDialogConfigNet(bleDevice: GwBleDevice)

    /**
     * Declared as a second overload rather than a default argument; netMode may be null.
     */
    fun openBleDialogConfigNet(bleDevice: GwBleDevice, netMode: Int?)
}
