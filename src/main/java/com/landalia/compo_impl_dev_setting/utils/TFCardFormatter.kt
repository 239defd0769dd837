/*
 * Prompts the user to format a device's TF card and drives the format command. On construction the
 * object registers as a lifecycle observer and checks the cached card report at once, showing a
 * non-cancelable dialog when formatting is advised. Tapping format saves the card's insert time,
 * reports SendCmd and sends the command. Once sending succeeds, the object subscribes to
 * IGarveVikApi so the device's result reaches onFormatSDResult, and onPause drops that
 * subscription. The caller's onInterceptClick can veto the tap, and onFormatStatusChanged receives
 * each status.
 */
package com.landalia.compo_impl_dev_setting.utils

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.componentlocator.ServiceLocator
import app.prefs2.DeviceSpCache
import app.toast.Toaster
import app.utils.DensityUtils
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_impl_dev_setting.R
import com.landalia.res_shared.R as SharedR
import com.landalia.t_saas.bean.event.FormatStatus
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import logging.Logger2

/**
 * TF卡格式化提醒及格式化逻辑
 *
 */
class TFCardFormatter(
    private val context: ComponentActivity,
    private val deviceId: String?,
    private val onInterceptClick: () -> Boolean,
    private val onFormatStatusChanged: Function1<FormatStatus, Unit>
) : DefaultLifecycleObserver, IGarveVikApi.GarveVikCallback{

    /**
     * The check runs in the constructor, so creating the formatter is enough to trigger the
     * prompt.
     */
    init {
        context.lifecycle.addObserver(this)
        shouldPromptSdCardFormat(deviceId)
    }

    /**
     * This unsubscribes from format results, so a result that arrives after the screen is paused
     * is not delivered here.
     */
    override fun onPause(owner: LifecycleOwner) {
        ServiceLocator.getInstance().getService(IGarveVikApi::class.java)?.removeOnDeviceInfoChangedListener(this)
    }

    /**
     * 是否要提醒TF卡格式化
     */
    private fun shouldPromptSdCardFormat(deviceId: String?) {
        if (deviceId == null) {
            Logger2.warn(TAG, "\u68c0\u6d4bTF\u72b6\u6001\u5931\u8d25\uff0c\u8bbe\u5907id=null")
            return
        }
        val api = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // With no service, no device or no card report, no prompt is shown.
        val dev = api?.getDevReadOnly(deviceId) ?: return
        val lastFormatTime = DeviceSpCache.getInstance().getLastSdcardFormatTime(deviceId)
        val info = dev.tfCardInfo?.info ?: return
        Logger2.debug(TAG, "tf\u5361\u4fe1\u606f\uff1a$info")
        // After a format from this dialog, the stored time equals the card's insertTime, so the
        // same inserted card is not prompted again. For example, insertTime 5000 with a stored
        // 5000 skips the dialog, while a reinserted card with insertTime 6000 shows it.
        if (info.formatTip > 0 && lastFormatTime != info.insertTime) {
            showPromptSdCardFormatDialog(deviceId)
        }
    }

    private fun showPromptSdCardFormatDialog(deviceId: String) {
        context.runOnUiThread {

            // The width is the screen width minus 56 dp. For example, a 1080 px screen at density
            // 3 gives 1080 - 168 = 912 px.
            CustomDialog.build()
                .setCancelable(false)
                .setDialogImplMode(DialogX.IMPL_MODE.VIEW)
                .setWidth(DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 56))
                .setMaskColor(context.getColor(SharedR.color.colorIdo))
                .setCustomView(FormatDialogBinder(this, deviceId, R.layout.dialog_tf_card_format))
                .show(context)
        }

    }

    class FormatDialogBinder(
        private val formatter: TFCardFormatter,
        private val deviceId: String,
        layoutId: Int
    ) :
        OnBindView<CustomDialog>(layoutId) {
        override fun onBind(dialog: CustomDialog?, v: View?) {
            v?.findViewById<TextView>(R.id.tv_format)?.setOnClickListener {
                onFormatClick(dialog, deviceId,it)
            }
        }

        private fun onFormatClick(dialog: CustomDialog?, deviceId: String,it:View?) {
            // A true return closes the dialog without saving the time or sending any command, so
            // the prompt can appear again next time.
            if (formatter.onInterceptClick()) {
                dialog?.dismiss()
                return
            }
            // Stores the card's insert time; without a card report, the current time in seconds.
            DeviceSpCache.getInstance()
                .setLastSdcardFormatTime(
                    deviceId,
                    ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                        ?.getDevReadOnly(deviceId)?.tfCardInfo?.info?.insertTime
                        ?: (System.currentTimeMillis() / 1000).toInt()
                )
            dialog?.dismiss()
            formatter.onFormatStatusChanged.invoke(FormatStatus.SendCmd)
            IotDeviceActionUtils.getInstance()
                .formatTfCard(deviceId, "1", false,
                    object : IotDeviceActionUtils.ActionCallback {
                        override fun onSuccess() {
                            Logger2.info(TAG, "\u683c\u5f0f\u5316\u547d\u4ee4\u53d1\u9001\u6210\u529f")
                            // Result listening starts only after the command is accepted, so a
                            // send failure never subscribes.
                            ServiceLocator.getInstance().getService(IGarveVikApi::class.java)
                                ?.addOnDeviceInfoChangedListener(formatter)
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            formatter.onFormatStatusChanged.invoke(FormatStatus.Failed)
                            Logger2.info(TAG, "\u683c\u5f0f\u5316\u547d\u4ee4\u53d1\u9001\u5931\u8d25")
                            Toaster.showShortResAlt(SharedR.string.format_failed)
                        }
                    })
        }
    }

    companion object{
        const val TAG = "TFCardFormatter"
    }

    override fun onFormatSDResult(deviceId: String?, result: Int) {
        // Results for any other device id are ignored.
        if(this.deviceId != deviceId) return

        Logger2.info(TAG, "\u683c\u5f0f\u5316\u7ed3\u679c\uff1a$result")
        // Only -1 and 0 are handled; any other result code changes no status and shows no toast.
        when (result) {
            -1 -> {
                onFormatStatusChanged.invoke(FormatStatus.Failed)
                Toaster.showShortResAlt(SharedR.string.format_failed)

            }

            0 -> {
                onFormatStatusChanged.invoke(FormatStatus.Succeed)
                Toaster.showShortResAlt(SharedR.string.format_success)
            }

        }
    }
}
