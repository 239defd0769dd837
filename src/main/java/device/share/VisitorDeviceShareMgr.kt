/*
 * Handles the visitor side of device sharing: accepting an invite over HTTP, routing invite
 * details to the info screen, and showing an accept/close dialog for received share data.
 * confirmShare3 sends the accept request only for device ids that Uint32Checker reports as outside
 * uint32 range. ConfirmShareCallback then dismisses the optional loading dialog and either
 * refreshes the device and opens the rename screen, or shows a toast or the invite-info screen.
 * showDevShareInviteDialog allows one dialog at a time through isDialogShowing, which
 * DevShareInviteCallback clears on confirm or close.
 */
package device.share

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.device_share.invite_info.DevShareInviteInfoActivity
import com.landalia.compo_impl_confignet.ui.device_share.permission_changed.PermissionChangedInfoActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.g_saas.p2p_entity.GDevShareData
import com.landalia.lib_saas.entity.BaseMessage
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.http.ConfirmShareResponse
import com.fenrano.api_msg_center.api.IBaseMessageApi
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import app.dialog.DeviceStatusDialog
import app.http.subscriber.HttpListener
import app.iot.IoTAccountHttp
import app.toast.Toaster
import activity.ActivityUtils
import logging.Logger2
import ui.loading.LoadingDialog

object VisitorDeviceShareMgr {
    /**
     * Set when the dialog is shown and cleared only from the dialog listener's onConfirm or
     * onClose. Until one of those runs, further calls to showDevShareInviteDialog show nothing.
     */
    private var isDialogShowing = false

    /**
     * 同意设备共享
     *
     * @param activity
     * @param deviceId 设备id
     * @param inviteCode 邀请码
     * @param showLoadingDialog 是否显示loading弹框
     */
    fun confirmShare3(activity: FragmentActivity, deviceId: String?, inviteCode: String?, showLoadingDialog: Boolean) {
        Logger2.info(
            "VisitorDeviceShareMgr",
            "confirmShare(..), activity = " + activity + ", deviceId = " + deviceId + ", inviteCode = " + inviteCode + ", showLoadingDialog = " + showLoadingDialog
        )

        // An invalid activity, a null device id or a null invite code only logs. No loading dialog
        // is created and no request is sent.
        if (ActivityUtils.isActivityValid(activity) && deviceId != null && inviteCode != null) {
            var loadingDialog: LoadingDialog? = null
            if (showLoadingDialog) {
                loadingDialog = LoadingDialog(activity)
                loadingDialog.show()
            }
            // Ids the checker does not report as out of uint32 range log an error and close the
            // loading dialog straight away, without any request.
            val isIot = Uint32Checker.isOutOfUint32Range(deviceId)
            if (isIot) {
                // The loading dialog and activity travel with the callback, so the dialog can be
                // dismissed when the response or error arrives.
                IoTAccountHttp.confirmShare2(inviteCode, ConfirmShareCallback(loadingDialog, activity, deviceId))
            } else {
                Logger2.error("VisitorDeviceShareMgr", "confirmShare(..). this device is not iot device.")
                loadingDialog?.dismiss()
            }
        } else {
            Logger2.error("VisitorDeviceShareMgr", "confirmShare(..), not to confirm share")
        }
    }

    fun handleDevShareInvite(
        context: Context,
        inviteCode: String,
        masterName: String,
        deviceId: String,
        permission: Long,
        expireTime: Long,
        scaQRCode: Boolean
    ) {
        Logger2.info(
            "VisitorDeviceShareMgr",
            "processDevShareInviteInfo(..), context = " + context + ", inviteCode = " + inviteCode + ", masterName = " + masterName + ", deviceId = " + deviceId + ", permission = " + permission + ", expireTime = " + expireTime + ", scaQRCode = " + scaQRCode
        )

        // expireTime is in seconds, and 0 means it never expires. For example, expireTime 1000
        // with the clock at 1500 s opens the invalid screen, whereas expireTime 0 or 2000 opens
        // the normal one with all details.
        if (expireTime != 0L && expireTime <= System.currentTimeMillis() / 1000) {
            // 已失效
            DevShareInviteInfoActivity.launchInvalid(context)
        } else {
            // 邀请被你分享
            DevShareInviteInfoActivity.launchNormal(context, inviteCode, masterName, deviceId, permission, expireTime, scaQRCode)
        }
    }


    /**
     * 显示 同意共享/不同意共享 对话框
     *
     * @param context
     * @param shareData 共享拜访数据对象
     */
    fun showDevShareInviteDialog(context: Context, shareData: GDevShareData) {
        Logger2.info(
                "VisitorDeviceShareMgr",
            "showDevShareInviteInfoDialog(..), context = " + context + ", GDevShareData = " + shareData + ", mIsShowingDevShareInviteInfoDialog = " + isDialogShowing
        )

        // Nothing is shown while a dialog is already up, when the context is not an Activity, or
        // when that activity is no longer valid.
        if (!isDialogShowing && (context is Activity) && ActivityUtils.isActivityValid(context)) {
            val permission = shareData.permission
            val dialog = DeviceStatusDialog(context, shareData.masterName, permission)
            dialog.setListener(DevShareInviteCallback(shareData, context))
            dialog.show()
            isDialogShowing = true
        }
    }

    /**
     * 打开“设备共享邀请信息”界面
     * @param context 上下文
     * @param inviteCode 邀请码
     */
    fun startDevShareInviteInfoActivity(context: Context, inviteCode: String? = null) {
        // Always opens the invalid-invite form of the screen, with the code passed through when
        // one is given.
        DevShareInviteInfoActivity.launchInvalid(context, inviteCode)
    }

    fun startPermissionChangedActivity(context: Context, deviceId: String, operateTime: Long, changedPermission: Long) {
        Logger2.info("VisitorDeviceShareMgr", "startPermissionChangedInfoActivity(..), context = " + context + ", deviceId = " + deviceId + ", operateTime = " + operateTime + ", changedPermission = " + changedPermission)
        PermissionChangedInfoActivity.start(context, deviceId, operateTime, changedPermission)
    }


    /**
     * Listener for the accept dialog. Both callbacks clear isDialogShowing so the next share can
     * show a dialog, and confirming also opens the rename screen with the received share data.
     */
    class DevShareInviteCallback(private val shareData: GDevShareData, private val context: Context) : DeviceStatusDialog.DeviceStatusListener {
        override fun onConfirm() {
            Logger2.info("VisitorDeviceShareMgr", "showDevShareInviteInfoDialog(..), DevShareInviteInfoDialog.onReceive()")
            val baseMessageService: IBaseMessageApi? =
                ServiceLocator.getInstance().find(IBaseMessageApi::class.java)
            // When the message service or the pending share message is missing, marking it read is
            // skipped and the rename screen still opens.
            val notShowShareMsg: BaseMessage? = baseMessageService?.getNotShowShareMsg()
            if (notShowShareMsg != null) {
                notShowShareMsg.setIsRead(1)
                ServiceLocator.getInstance().find(IBaseMessageApi::class.java)?.updateMessage(notShowShareMsg)
            }

            // This entity carries gDevShareData, while the HTTP path in ConfirmShareCallback fills
            // tDevShareData instead. A null srcID leaves mDeviceId null.
            val shareEntity = ConfigNetEntity(4)
            shareEntity.mDeviceId = shareData.srcID?.toString()
            shareEntity.gDevShareData = shareData
            shareEntity.sharedDeviceName = shareData.extension.deviceNickName
            ModifyDeviceNameActivity.launch(context, shareEntity)

            //设置弹框为未显示状态
            setDialogShowing(false)
        }

        override fun onClose() {
            Logger2.info("VisitorDeviceShareMgr", "showDevShareInviteInfoDialog(..), DevShareInviteInfoDialog.onClose()")
            //设置弹框为未显示状态
            setDialogShowing(false)
        }
    }

    /**
     * HTTP listener for the accept request. It holds the loading dialog, which may be null when no
     * loading dialog was requested, and the activity used for validity checks and the invite-info
     * screen.
     */
    private class ConfirmShareCallback(
        private var loadingDialog: LoadingDialog?,
        private val activity: FragmentActivity,
        private val deviceId: String
    ) : HttpListener<ConfirmShareResponse?> {
        override fun onStart() {
            Logger2.info("VisitorDeviceShareMgr", "IoTAccountMgrHttp.confirmShare.onStart()")
        }

        override fun onNext(result: ConfirmShareResponse?) {
            Logger2.info("VisitorDeviceShareMgr", "IoTAccountMgrHttp.confirmShare.onNext(..), ConfirmShareResponse = $result")
            // The dialog is dismissed only while the activity is still valid, so a destroyed
            // activity's dialog is left untouched.
            loadingDialog?.takeIf { ActivityUtils.isActivityValid(activity) }?.dismiss()

            val shareData = result?.data
            if (shareData != null) {
                // The device's configuration is refreshed before the rename screen opens, and a
                // missing device-list service just skips the refresh.
                val devListService: IDevListApi? = ServiceLocator.getInstance().find(IDevListApi::class.java)
                devListService?.deviceConfigRefresh(deviceId, true)

                val shareEntity = ConfigNetEntity(4)
                shareEntity.mDeviceId = deviceId
                shareEntity.tDevShareData = shareData
                shareEntity.sharedDeviceName = shareData.remarkName
                // Launched from AppBuildInfo.application, not from the activity, whose validity is not
                // checked on this path.
                ModifyDeviceNameActivity.launch(AppBuildInfo.application, shareEntity)
            } else {
                // A response that is null or has no data gets the same toast as an unrecognised
                // error.
                Toaster.showShortResAlt(R.string.R0)
            }
        }

        override fun onError(errorCode: String?, throwable: Throwable?) {
            Logger2.error("VisitorDeviceShareMgr", "IoTAccountMgrHttp.confirmShare.onError(..), error_code = $errorCode, throwable = $throwable")
            loadingDialog?.takeIf { ActivityUtils.isActivityValid(activity) }?.dismiss()

            // The listed codes open the invite-info screen in its invalid form, while any other
            // code, or a null one, shows the toast.
            if (errorCode != null) {
                when (errorCode) {
                    "10902012", "11048", "10902013", "10905010", "10905009", "11044" -> {
                        startDevShareInviteInfoActivity(activity)
                    }

                    else -> {
                        Toaster.showShortResAlt(R.string.R0)
                    }
                }
            } else {
                Toaster.showShortResAlt(R.string.R0)
            }
        }

    }

    /**
     * The only writer of isDialogShowing other than showDevShareInviteDialog, reached from the
     * dialog listener.
     */
    private fun setDialogShowing(isShowing: Boolean) {
        isDialogShowing = isShowing
    }
}
