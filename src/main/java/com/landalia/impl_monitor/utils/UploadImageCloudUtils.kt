/*
 * Decides whether a device should be offered the prompt to turn on cloud image upload, shows that
 * prompt as a bottom dialog, and sends the device setting when the user accepts. Callers check
 * shouldCheckSetUpdateImageCloud first and then call showUploadImageCloudDialog. Showing the
 * dialog saves a per-device flag in MonitorSPUtils, so the check returns false for that device
 * from then on. Accepting sends setOption57. A true reply sets the in-memory
 * contactConfig.uploadImageCloud to 1, refreshes the device list state when not in AP mode, and
 * shows a toast.
 */
package com.landalia.impl_monitor.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import util.callback.Callback
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.res_shared.R
import app.componentlocator.ServiceLocator
import app.device4.DeviceSettingCommands
import dialog.BindingBottomDialog
import logging.Logger2
import network.IpAddressUtils
import app.toast.Toaster

/**
 * 设置上传图片到Cloud的工具类
 */
object UploadImageCloudUtils {

    private const val TAG = "SetUploadImageCloudUtils"

    /**
     * 判断对应 [deviceId] 是否支持云事件功能。
     */
    fun isSupportCloudEvent(deviceId: String): Boolean {
        // A missing contact returns false. Only a cloudEventStatus of exactly 2 counts as
        // supported, so 0 or 1 both give false.
        val contact = DeviceUtils.getContactById(deviceId)
        if (contact != null) {
            Logger2.info(TAG, "isSupportCloudEvent(deviceId = $deviceId): cloudEventStatus = ${contact.cloudEventStatus}")
            if (contact.cloudEventStatus == 2) {
                return true
            }
        }
        return false
    }

    /**
     * 判断 [deviceId] 是否支持 VAS
     */
    fun isSupportVas(deviceId: String): Boolean {
        val contact = DeviceUtils.getContactById(deviceId)
        if (contact != null) {
            Logger2.info(
                TAG,
                "isSupportVas(deviceId = $deviceId): addType = ${contact.addType}, contactType = ${contact.contactType}" +
                        ", supportVas = ${contact.supportVas == 2}, isSupportVas = ${contact.isSupportVas}"
            )
            // All five conditions must hold, and a missing IDevVasAndCloudApi service means false.
            // Example: supportVas 2 and isSupportVas true but addType 2 gives false.
            val devVasAndCloudApi = ServiceLocator.getInstance().getService(
                IDevVasAndCloudApi::class.java
            )
            if (devVasAndCloudApi != null && devVasAndCloudApi.isAreaSupportVas()
                && contact.addType != 2 && contact.contactType != 2 && contact.supportVas == 2
                && contact.isSupportVas
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 检测是否需要弹出"设置上传图片到Cloud"对话框：
     * 不处于AP模式、支持VAS或4G、支持云事件、uploadImageCloud 为 0，且此前没有弹出过。
     */
    fun shouldCheckSetUpdateImageCloud(deviceId: String) :Boolean{
        //不在"AP配网"模式
        val apModeApi = ServiceLocator.getInstance().getService(IApModeApi::class.java)
        // If no IApModeApi service is registered, the elvis returns false at once, so the prompt
        // is never offered without that service.
        val isApMode = apModeApi?.isApMode() ?: return false
        Logger2.info(TAG, "shouldCheckSetUpdateImageCloud(..). isApMode = ${isApMode}")

        if(!isApMode){
            //支持VAS 或 支持4G
            val contact = DeviceUtils.getContactById(deviceId)
            // Either VAS support or the 4G flag is enough. isSupportVas looks the contact up again
            // by id.
            if(contact != null && (isSupportVas(deviceId) || contact.isSupport4G)){
                //支持云事件
                if(isSupportCloudEvent(deviceId)){
                    //uploadImageCloud = 0（uploadImageCloud 表示是否设置了"上传图片到Cloud"功能，修改成功为 1）
                    val cloudConfig = contact.contactConfig
                    if(cloudConfig != null){
                        val uploadImageCloud = cloudConfig.uploadImageCloud
                        //如果已经弹出过弹窗，则不再弹出
                        val closeUploadImageCloud =  MonitorSPUtils.getInstance().isCloseUploadImageCloud(deviceId)
                        Logger2.info(TAG, "shouldCheckSetUpdateImageCloud(..). uploadStatus = ${uploadImageCloud}," +
                                " closeUploadImageCloud = $closeUploadImageCloud")
                        // Example: uploadImageCloud 0 and flag false gives true. A value of 1, as
                        // set after a successful reply, gives false. A null contactConfig falls
                        // through to false.
                        return uploadImageCloud == 0 && !closeUploadImageCloud
                    }
                }
            }
        }
        return false
    }

    /**
     * 显示底部"上传图片到Cloud"功能对话框，并记录该设备已弹出过。
     *
     * @return Dialog 实例。
     */
    fun showUploadImageCloudDialog(context: Context,deviceId: String,onDismissListener: DialogInterface.OnDismissListener): Dialog {
        Logger2.info(TAG,"showUploadImageCloudDialog(context, deviceId=$deviceId, OnDismissListener)")
        // setCancelable(false) and setCanceledOnTouchOutside(false) block the back key and outside
        // taps, so the dialog closes only through its own actions.
        BindingBottomDialog(context).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)

            // The flag is saved before show(), so the prompt is not offered again even if the user
            // closes it without accepting.
            MonitorSPUtils.getInstance().saveCloseUploadImageCloud(deviceId, true)

            setOnDismissListener(onDismissListener)
            setOnDialogItemClickListener(UploadImageCloudDialogListener(deviceId))

            show()
            // Returning inside apply returns the shown dialog from the function itself.
            return this
        }
    }

    /**
     * Only the device id is held. The contact is looked up again on click, so nothing is sent if
     * the device is no longer found.
     */
    private class UploadImageCloudDialogListener(private val deviceId: String) : BindingBottomDialog.OnDialogItemClickListener{
        override fun onGetClick() {
            Logger2.info(TAG,"dialog.setOnDialogItemClickListener.onGetClick()")

            //通知设备开启上传图片到云的配置
            val contact = DeviceUtils.getContactById(deviceId)
            contact?.let {
                // Sent with no retries. The reply goes to UploadImageCloudRespListener, which
                // keeps the contact found at click time.
                DeviceSettingCommands.setOption57(deviceId,contact.password, true, retryCount = 0, listener = UploadImageCloudRespListener(contact))
            }
        }

        override fun onPrivateClick() {
            Logger2.info(TAG,"dialog.setOnDialogItemClickListener.onPrivateClick()")
            //进入隐私条款页
            val privatePolicyApi = ServiceLocator.getInstance().getService(PrivatePolicyApi::class.java)
            privatePolicyApi?.gotoPrivacyPolicyPage()
        }

        /**
         * Only logs. The shown flag was already saved, so closing still suppresses later prompts.
         */
        override fun onCloseClick() {
            Logger2.info(TAG, "dialog.setOnDialogItemClickListener.onCloseClick()")
        }

        private class UploadImageCloudRespListener(private val contact: Contact): Callback<Boolean> {
            override fun onStart() {
                super.onStart()
            }

            override fun onSuccess(uploadImageCloudSucceed: Boolean) {
                handleUploadResult(uploadImageCloudSucceed)
            }

            /**
             * Errors are only logged. uploadImageCloud keeps its old value, and the saved flag
             * still prevents a new prompt.
             */
            override fun onError(code: Int, msg: String?) {
                Logger2.info(TAG, "IGwRespMsgDataListener.onError(errorCode=$code, errorMsg=$msg)")
            }

            private  fun handleUploadResult(msgData:Boolean){
                Logger2.info(TAG, "IGwRespMsgDataListener.onSuccess(..): msgData: $msgData")
                // A false reply leaves the stored value unchanged and shows no toast.
                if (!msgData) {
                    return
                }
                //设置成功，标记 uploadImageCloud = 1
                contact.contactConfig?.uploadImageCloud = 1
                //刷新数据
                val apModeApi = ServiceLocator.getInstance().getService(IApModeApi::class.java)
                // The refresh is skipped only when the AP-mode service exists and reports AP mode.
                // A missing service counts as not in AP mode here, unlike in
                // shouldCheckSetUpdateImageCloud, where it means false.
                if(apModeApi == null || !apModeApi.isApMode()){
                    ServiceLocator.getInstance().getService(IDevListApi::class.java)?.refreshDevDefenceState(contact)
                }
                //设置成功提示
                Toaster.showShortRes(R.string.vc)
            }

        }
    }

}
