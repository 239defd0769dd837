/*
 * Shows an alarm dialog for an alarm that comes from a device other than the one being monitored.
 * It also asks a device to keep its client and stops a device from sending alarm pushes. Each
 * entry point first asks IApModeApi whether the app is in AP mode and does nothing there,
 * returning null or false. Otherwise it finds the device by id through IDevListApi, looking up
 * every service through ServiceLocator at call time. Dialog buttons report to the caller's
 * TaskListener, and the unbind button chains into unbindAlarm, which picks one of three channels
 * from the device's contactId range, permission-management flag and addType.
 */
package com.landalia.compo_impl_push.kits

import android.app.Activity
import android.app.Dialog
import app.dialog.alarm.AlarmDialog
import util.callback.Callback
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IAlarmMsgUtilsApi
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IAlarmManagerApi
import com.landalia.compo_api_push.entity.AlarmMessage
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.res_shared.R
import com.landalia.t_saas.message.MessageCallback2
import com.cydara.entity.HttpResult
import app.device4.GExtendCmdParamsKits
import app.device4.SensorCommands
import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import errors.ErrorCodeUtils
import activity.ActivityUtils
import app.callback2.ResultCallback
import app.callback2.StringResultCallback
import app.callback2.TaskListener
import ui.loading.LoadingDialog
import logging.Logger2
import net.ellazo.HttpApi2
import app.device.permission.BitFlags
import app.light.AlarmIdStatus
import app.callback6.ChangeCallback
import app.http.subscriber.HttpListener
import app.toast.Toaster
import app.ui2.ResourceUtils

/**
 * Holds no state beyond TAG, so the methods need no call order; a service missing from
 * ServiceLocator makes its lookup yield null, and each use handles that with safe calls.
 */
class AlarmManagerImpl: IAlarmManagerApi {

    companion object {
        private const val TAG = "AlarmManagerImpl"
    }

    /**
     * onMount and onUnmount only forward to the interface defaults and set up or release nothing
     * here.
     */
    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    /**
     * Returns the shown dialog, or null in AP mode, when the alarm's device is not in the device
     * list, or when the activity is no longer valid. The listener receives onFinish from most
     * exits, onStart when the dialog is dismissed, and onProgress with the alarm id from the
     * secondary button.
     */
    override fun showOtherDeviceAlarmDialog(
        activity: Activity,
        alarmMessage: AlarmMessage,
        onOtherDeviceAlarmMessageInMonitoringListener: TaskListener
    ): Dialog? {
        // A missing IApModeApi counts as not AP mode, so the dialog can still be shown.
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        Logger2.info(TAG, "showOtherDeviceAlarmDialog(..), activity = $activity, alarmMessage = $alarmMessage, isApMode = $isApMode")
        if (!isApMode) {
            val findDeviceByIdApi: IDevListApi? = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            // The alarm id is used as the device id; if IDevListApi is missing or has no such
            // device, the method falls through to return null.
            val alarmDeviceInfo = findDeviceByIdApi?.obtainDevInfoWithDevId(alarmMessage.alarmId)
            if (alarmDeviceInfo != null) {
                Logger2.info(TAG, "showOtherDeviceAlarmDialog(..), alarmMessage = $alarmMessage")
                // Checked only after the lookup succeeds, so no dialog is built on an activity
                // that is finishing or destroyed.
                if (!ActivityUtils.isActivityValid(activity)) {
                    return null
                }

                // An empty user id is used when no account service is registered, and the alarm
                // content may be null when IAlarmMsgUtilsApi is missing.
                val account = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
                val alarmDialog = AlarmDialog.Builder(activity)
                    .setDeviceName(alarmDeviceInfo.contactName)
                    .setAlarmContent(ServiceLocator.getInstance().getService(IAlarmMsgUtilsApi::class.java)?.alarmMsgToString(account, alarmMessage))
                    .build().also {
                        // Cancelling reports onFinish; with standard Dialog behaviour a cancel
                        // also dismisses, so the dismiss listener's onStart follows it.
                        it.setOnCancelListener {
                            Logger2.info(TAG, "showOtherDeviceAlarmDialog(..), AlarmDialog.OnCancelListener.onCancel()")
                            onOtherDeviceAlarmMessageInMonitoringListener.onFinish()
                        }

                        // Runs whenever the dialog goes away, whatever the cause, and tells the
                        // listener to start again through onStart.
                        it.setOnDismissListener {
                            Logger2.info(TAG, "showOtherDeviceAlarmDialog(..), AlarmDialog.OnDismissListener.onDismiss()")
                            onOtherDeviceAlarmMessageInMonitoringListener.onStart()
                        }

                        it.setListener(object : AlarmDialog.AlarmListener{
                            override fun onPrimaryClick() {
                                Logger2.info(TAG, "showOtherDeviceAlarmDialog(..), AlarmDialog.ClickEventListener.onBt3Clicked()")
                                // The confirm dialog is built only if the activity is still valid;
                                // otherwise the click does nothing beyond the log line.
                                if (ActivityUtils.isActivityValid(activity)) {
                                    val dialog = CommonDialog.Builder(activity)
                                        .setTitle(ResourceUtils.getString3(R.string.ye))
                                        .setMessage(ResourceUtils.getString3(R.string.He))
                                        .setRightButtonText(ResourceUtils.getString3(R.string.on))
                                        .setLeftButtonText(ResourceUtils.getString3(R.string.yn))
                                        .create()
                                    // The left button only ends the flow with onFinish; the right
                                    // button runs the unbind with a loading dialog.
                                    dialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener{
                                        // Holds the loading dialog so the unbind callbacks can
                                        // dismiss it.
                                        var loadingDialog: LoadingDialog? = null

                                        // Declining the confirmation leaves the alarm bound and
                                        // just reports onFinish.
                                        override fun onLeftBtnClick() {
                                            Logger2.info(TAG,
                                                "showOtherDeviceAlarmDialog(..), AlarmDialog.ClickEventListener.onBt3Clicked(), OnCommonDialogClickListener.onCancelClick()"
                                            )
                                            onOtherDeviceAlarmMessageInMonitoringListener.onFinish()
                                        }

                                        override fun onRightBtnClick() {
                                            Logger2.info(TAG,
                                                "showOtherDeviceAlarmDialog(..), AlarmDialog.ClickEventListener.onBt3Clicked(), OnCommonDialogClickListener.onOkClick()"
                                            )
                                            if (ActivityUtils.isActivityValid(activity)) {
                                                // The loading dialog hides its message and cannot be
                                                // closed by touching outside; if 10000 passes on its
                                                // timeout the R0 toast is shown, whatever the unbind
                                                // later reports.
                                                loadingDialog = LoadingDialog(activity).also { dialog ->
                                                    dialog.setMessageVisible(false)
                                                    dialog.setCanceledOnTouchOutside(false)
                                                    dialog.showWithTimeout(10000) {
                                                        Toaster.showShortResAlt(R.string.R0)
                                                    }
                                                }
                                                // The Boolean result of unbindAlarm is not checked;
                                                // when it returns false no callback runs, so only
                                                // the loading dialog's own timeout handling follows.
                                                unbindAlarm(alarmMessage.alarmId, object :StringResultCallback{
                                                    override fun onSuccess() {
                                                        // A result arriving after the activity became
                                                        // invalid is dropped without dismissing the loading
                                                        // dialog or telling the listener.
                                                        if (ActivityUtils.isActivityValid(activity)) {
                                                            loadingDialog?.dismiss()
                                                            Toaster.showShortResAlt(R.string.y7)
                                                            onOtherDeviceAlarmMessageInMonitoringListener.onFinish()
                                                        }
                                                    }

                                                    // On failure the loading dialog is closed and the
                                                    // flow finished; the error toast is shown by the
                                                    // unbindAlarm branch that failed.
                                                    override fun onError(errorCode: String, errorMsg: String?) {
                                                        if (ActivityUtils.isActivityValid(activity)) {
                                                            loadingDialog?.dismiss()
                                                            onOtherDeviceAlarmMessageInMonitoringListener.onFinish()
                                                        }
                                                    }

                                                })
                                            }
                                        }

                                    })
                                    dialog.show()
                                }
                            }

                            override fun onSecondaryClick() {
                                Logger2.info(TAG, "showOtherDeviceAlarmDialog(..), AlarmDialog.ClickEventListener.onBt1Clicked()")
                                // The alarm id is handed back through onProgress before onFinish,
                                // so the caller knows which device the alarm came from.
                                onOtherDeviceAlarmMessageInMonitoringListener.onProgress(alarmMessage.alarmId)
                                onOtherDeviceAlarmMessageInMonitoringListener.onFinish()
                            }

                            override fun onCloseClick() {
                                Logger2.info(TAG, "showOtherDeviceAlarmDialog(..), AlarmDialog.ClickEventListener.onBt2Clicked()")
                                onOtherDeviceAlarmMessageInMonitoringListener.onFinish()
                            }

                            // Sends closeVoice to the alarm's device through the IoT penetrate
                            // API; both outcomes are ignored and the listener is not called.
                            override fun onToggleClick() {
                                ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)?.closeVoice(alarmDeviceInfo.contactId, object : MessageCallback2<String> {
                                    override fun onSuccess(message: String) {
                                    }

                                    override fun onError(errorCode: Int) {
                                    }

                                })
                            }
                        })
                    }
                // Shown before returning, so the caller receives a dialog that is already visible.
                alarmDialog.show()
                return alarmDialog
            }
        }
        return null
    }

    /**
     * Returns true once a request is sent, and false in AP mode, when IDevListApi is missing, or
     * when the device is not found; the outcome arrives later through the callback.
     */
    override fun keepClient(
        deviceId: String,
        onKeepClientCallback: ResultCallback
    ): Boolean {
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        Logger2.info(TAG, "keepClient(..), deviceId = $deviceId, isApMode = $isApMode")
        if (!isApMode) {
            val findDeviceByIdApi: IDevListApi? = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            if (findDeviceByIdApi != null) {
                val apiDeviceInfo = findDeviceByIdApi.obtainDevInfoWithDevId(deviceId)
                if (apiDeviceInfo != null) {
                    // Ids outside the unsigned 32-bit range are sent through the IoT penetrate
                    // channel. Other devices get the keep-client command (extended 0x95/0x34) with
                    // the stored password.
                    if (Uint32Checker.isOutOfUint32Range(apiDeviceInfo.contactId)) {
                        // Penetrate errors are passed on with their numeric code and an empty
                        // message.
                        ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)?.closeVoice(apiDeviceInfo.contactId, object : MessageCallback2<String> {
                            override fun onSuccess(message: String) {
                                Logger2.info(TAG, "requestSetDeviceMute(), OnPenetrateListener.onPenetrateSuccess()")
                                onKeepClientCallback.onSuccess()
                            }

                            override fun onError(errorCode: Int) {
                                Logger2.info(TAG, "requestSetDeviceMute(), OnPenetrateListener.onPenetrateError(errorCode = $errorCode)")
                                onKeepClientCallback.onError(errorCode, "")
                            }

                        })
                    } else {
                        // Sent with retryCount 0, the device's contactId and its stored password;
                        // the command's result carries no data, only success or error.
                        SensorCommands.sendUnitCommand(apiDeviceInfo.contactId, apiDeviceInfo.password,
                            retryCount = 0, listener = object : Callback<Unit> {
                                override fun onSuccess(msgData: Unit) {
                                    Logger2.info(TAG, "requestSetDeviceMute(), IGwRespMsgDataListener.onSuccess()")
                                    onKeepClientCallback.onSuccess()
                                }

                                // Adds nothing over the default onStart.
                                override fun onStart() {
                                    super.onStart()
                                }

                                // The command's error code and message are forwarded unchanged to
                                // the caller.
                                override fun onError(errorCode: Int, errorMsg: String?) {
                                    Logger2.info(TAG, "requestSetDeviceMute(), IGwRespMsgDataListener.onError(..), errorCode = $errorCode, errorMsg = $errorMsg")
                                    onKeepClientCallback.onError(errorCode, errorMsg)
                                }
                            })
                    }
                    return true
                } else {
                    // Only logged; the method then falls through and returns false.
                    Logger2.info(TAG, "keepClient(..), deviceId = $deviceId, cant found the device info")
                }
            }
        }
        return false
    }

    /**
     * Returns true when an unbind request was started, and false in AP mode or when the device is
     * not found. Ids outside the uint32 range turn alert push off through IDevSettingApi. Other
     * devices without permission management or with addType 0 get a direct delete-alarm-id
     * command. The rest cancel push through HttpApi2. Each branch shows its own toast.
     */
    override fun unbindAlarm(
        deviceId: String,
        onUnbindAlarmResultListener: StringResultCallback
    ): Boolean {
        val isApMode = ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        Logger2.info(TAG, "unbindAlarm(..), deviceId = $deviceId. isApMode = $isApMode")
        if (!isApMode) {
            val findDeviceByIdApi: IDevListApi? = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            val apiDeviceInfo = findDeviceByIdApi?.obtainDevInfoWithDevId(deviceId)
            if (apiDeviceInfo != null) {
                if (Uint32Checker.isOutOfUint32Range(apiDeviceInfo.contactId)) {
                    Logger2.info(TAG, "unbindAlarm(..), deviceId is IoT device.")
                    // Passes position 0 and false to switch alert push off for this device; if
                    // IDevSettingApi is missing, true is still returned and no callback runs.
                    ServiceLocator.getInstance().getService(IDevSettingApi::class.java)?.alertPushSwitch(deviceId, 0, false, object : ChangeCallback {
                        override fun onChanged(errorCode: Int, position: Int, isOpen: Boolean) {
                            Logger2.info(TAG, "unbindAlarm(..), OnOpenPushListener.onResult(errorCode = $errorCode, position = $position, isOpen = $isOpen)")
                            // Only errorCode 0 counts as success; for example errorCode 12 reports
                            // "12" with a null message and toasts the text built from R0 and 12.
                            if (errorCode.toString() == "0") {
                                onUnbindAlarmResultListener.onSuccess()
                                Toaster.showShortResAlt(R.string.y7)
                            } else {
                                onUnbindAlarmResultListener.onError(errorCode.toString(), null)
                                Toaster.showShortMessage(ErrorCodeUtils.getErrorText(R.string.R0, errorCode))
                            }
                        }
                    })
                } else if (!apiDeviceInfo.isStartPermissionManage || apiDeviceInfo.addType == 0) {
                    Logger2.info(TAG, "unbindAlarm(..), deviceId is G device, and !_deviceInfo.isStartPermissionManage || _deviceInfo.addType == Constants.AddType.OLD_DEVICE")
                    // Sends the delete-alarm-id command with the contactId, the stored password, 0
                    // and the device's IP.
                    GExtendCmdParamsKits.deleteDeviceAlarmId(apiDeviceInfo.contactId, apiDeviceInfo.password,
                        0, apiDeviceInfo.deviceIp, object : Callback<AlarmIdStatus> {
                            override fun onSuccess(msgData: AlarmIdStatus) {
                                Logger2.info(TAG, "unbindAlarm(..), IGwRespMsgDataListener.onSuccess(..), DeleteDeviceAlarmIdResult = $msgData")
                                // Success needs both resultCode 0 and status 1; resultCode -1 maps
                                // to error "1020" with the bo text, and any other mix, such as
                                // resultCode 0 with status 0, maps to "1003".
                                if (msgData.resultCode.toInt() == 0 && msgData.status.toInt() == 1) {
                                    onUnbindAlarmResultListener.onSuccess()
                                    Toaster.showShortResAlt(R.string.y7)
                                } else {
                                    if (msgData.resultCode.toInt() == -1) {
                                        onUnbindAlarmResultListener.onError("1020", ResourceUtils.getString3(R.string.bo))
                                        Toaster.showShortRes(R.string.bo)
                                    } else {
                                        onUnbindAlarmResultListener.onError("1003", "解析异常")
                                        Toaster.showShortRes(R.string.R0)
                                    }
                                }
                            }

                            override fun onStart() {
                                super.onStart()
                            }

                            // Errors from the command are passed on as strings, with a toast
                            // combining R0 and the code.
                            override fun onError(errorCode: Int, errorMsg: String?) {
                                Logger2.info(
                                    TAG,
                                    "unbindAlarm(..), IGwRespMsgDataListener.onError(..), errorCode = $errorCode, errorMsg = $errorMsg"
                                )
                                onUnbindAlarmResultListener.onError(errorCode.toString(), errorMsg)
                                Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.R0, errorCode.toString()))
                            }
                        })
                } else {
                    Logger2.info(TAG,
                        "unbindAlarm(..), deviceId is G device, and _deviceInfo.isStartPermissionManage && _deviceInfo.addType != Constants.AddType.OLD_DEVICE"
                    )
                    // Devices with permission management on and a non-zero addType ask the server
                    // to stop push for this contactId.
                    HttpApi2.getInstance().cancelReceivePush2(apiDeviceInfo.contactId, object : HttpListener<HttpResult?> {
                        override fun onStart() {
                        }

                        override fun onNext(httpResult: HttpResult?) {
                            Logger2.info(TAG, "unbindAlarm(..), cancelReceivePush.onNext(..), HttpResult = $httpResult")
                            // A null result is reported as error "91111111" with the same code in
                            // the toast.
                            if (httpResult != null) {
                                if (ErrorCodeUtils.isSuccessResult(httpResult)) {
                                    onUnbindAlarmResultListener.onError(httpResult.error_code, httpResult.msg)
                                    Toaster.showShortMessage(ErrorCodeUtils.describeError(httpResult))
                                } else {
                                    // Error code "0" counts as success here; any other code is
                                    // passed on with the server's message.
                                    if (httpResult.error_code == "0") {
                                        onUnbindAlarmResultListener.onSuccess()
                                        Toaster.showShortResAlt(R.string.y7)
                                        // The permission value is rewritten with bit 8 set to 0 on
                                        // the stored device info and then handed to IDevListApi,
                                        // so the list keeps the new value.
                                        apiDeviceInfo.permission = BitFlags.withBit(apiDeviceInfo.permission, 8, 0)
                                        findDeviceByIdApi?.refreshDevPermission(apiDeviceInfo.contactId, apiDeviceInfo.permission)
                                    } else {
                                        onUnbindAlarmResultListener.onError(httpResult.error_code, httpResult.msg)
                                        Toaster.showShortMessage(ErrorCodeUtils.describeError(httpResult))
                                    }
                                }
                            } else {
                                onUnbindAlarmResultListener.onError("91111111", "解析异常")
                                Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.R0, "91111111"))
                            }
                        }

                        override fun onError(error_code: String?, throwable: Throwable?) {
                            Logger2.info(TAG, "unbindAlarm(..), cancelReceivePush.onError(..), error_code = $error_code, throwable = $throwable")
                            // A null error_code becomes an empty string for the callback, while
                            // the toast is given the raw value.
                            onUnbindAlarmResultListener.onError(error_code ?: "", throwable?.message)
                            Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.R0, error_code))
                        }

                    })
                }
                // True only means a request was dispatched; the result comes through the listener.
                return true
            }
        }
        return false
    }
}
