/*
 * Opens the multi-view monitor screen, choosing how from the number of devices
 * DeviceUtils.getContactList returns. With fewer than two devices it only reports the shortage,
 * with two to four it takes every device, and with more it shows a selection dialog whose confirm
 * goes through DialogCallback. In both launch paths the listener first gets
 * onStartDelayToMultiMonitor. After the delay, on the main looper, it gets beforeToMultiMonitor,
 * then the activity starts, then afterToMultiMonitor.
 */
package com.landalia.impl_monitor.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import activitytracker.ActivityTracker
import app.componentlocator.ServiceLocator
import app.monitor2.MultiMonitorListener
import com.landalia.api_monitor.api.IMultiMonitorApi
import device.select.MultiMonitorDeviceSelectDialog
import logging.Logger2

/**
 * 跳转多画面的相关逻辑
 * 包含选择设备相关弹窗
 * [com.landalia.impl_monitor.utils.ToMultiMonitorHelper.toMultiMonitor] ,跳转多画面逻辑
 * [com.landalia.impl_monitor.utils.ToMultiMonitorHelper.toMultiMonitorWithDevice] ,跳转多画面逻辑,传入单个默认选中设备
 */
object ToMultiMonitorHelper {

    /**
     * Runs from the dialog's cancel listener and forwards the dialog itself to
     * onDismissMultiMonitorDeviceSelectDialog.
     */
    private fun dismissDeviceSelectDialog(
        onToMultiMonitorEventListener: MultiMonitorListener?,
        multiMonitorDeviceSelectDialog: MultiMonitorDeviceSelectDialog,
        it: DialogInterface?
    ) {
        onToMultiMonitorEventListener?.onDismissMultiMonitorDeviceSelectDialog(
            multiMonitorDeviceSelectDialog
        )
    }

    /**
     * 选择多设备窗口的点击回调
     */
    class DialogCallback(
        private val onToMultiMonitorEventListener: MultiMonitorListener?,
        private val delayInMillsSeconds: Long,
        private val context: Context,
        private val currentDeviceId: String?,
    ) : MultiMonitorDeviceSelectDialog.DialogListener {
        /**
         * Reports the confirm, then repeats the delayed launch sequence of startMultiMonitor with
         * the ids chosen in the dialog and the context the dialog was built with.
         */
        override fun onConfirm(contactIds: ArrayList<String>) {
            onToMultiMonitorEventListener?.onDialogConfirmButtonClickedEvent(contactIds)

            // 跳转
            onToMultiMonitorEventListener?.onStartDelayToMultiMonitor(contactIds)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    onToMultiMonitorEventListener?.beforeToMultiMonitor(contactIds)
                    ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)?.startMultiMonitorActivity(
                        context, contactIds, currentDeviceId
                    )
                    onToMultiMonitorEventListener?.afterToMultiMonitor()
                },
                delayInMillsSeconds
            )
        }

        override fun onCancel() {
            onToMultiMonitorEventListener?.onDialogCancelButtonClickedEvent()
        }
    }

    /**
     * A null or empty deviceId becomes a null default selection; TextUtils.isEmpty covers both
     * cases, so the non-null assertion only runs on a non-empty id.
     */
    fun toMultiMonitorWithDevice(
        context: Context,
        deviceId: String?,
        currentDeviceId: String?,
        delayInMillsSeconds: Long,
        onToMultiMonitorEventListener: MultiMonitorListener?,
    ) {
        toMultiMonitor(
            context, if (TextUtils.isEmpty(deviceId)) null else arrayListOf(deviceId!!),
            currentDeviceId, delayInMillsSeconds, onToMultiMonitorEventListener
        )
    }

    /**
     * 跳转多画面
     * @param context 上下文
     * @param defaultSelectedDeviceIdList 需要默认选中设备的DEVICE ID
     * @param delayInMillsSeconds 延迟跳转时间
     * @param onToMultiMonitorEventListener 回调监听器
     * @param currentDeviceId 现在选中观看设备的DEVICE ID
     */
    fun toMultiMonitor(
        context: Context,
        defaultSelectedDeviceIdList: List<String>?,
        currentDeviceId: String?,
        delayInMillsSeconds: Long,
        onToMultiMonitorEventListener: MultiMonitorListener?,
    ) {
        Logger2.info(
            "ToMultiMonitorHelper",
            "toMultiMonitor(..): context = $context, defaultSelectedDeviceIdList = $defaultSelectedDeviceIdList, currentDeviceId = $currentDeviceId, delayInMillsSeconds = $delayInMillsSeconds, onToMultiMonitorEventListener = $onToMultiMonitorEventListener"
        )
        // A null list returns at once with no listener callback, whereas an empty list reports 0.
        val contactList = DeviceUtils.getContactList()
        val size = contactList?.size ?: return

        when (size) {
            0, 1 -> {
                onToMultiMonitorEventListener?.onNoEnoughDeviceEvent(size)

            }
            // With two to four devices, all are taken in list order and
            // defaultSelectedDeviceIdList is not used.
            2, 3, 4 -> {
                // 跳转多画面
                val checkedDeviceIdArrayList = arrayListOf<String>()
                contactList.forEach {
                    checkedDeviceIdArrayList.add(it.contactId)
                }

                // Delay
                onToMultiMonitorEventListener?.onStartDelayToMultiMonitor(
                    checkedDeviceIdArrayList
                )
                // Posted to the main looper after delayInMillsSeconds milliseconds, so the
                // callbacks inside run on the main thread even when toMultiMonitor is called from
                // another thread.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        startMultiMonitor(
                            onToMultiMonitorEventListener,
                            checkedDeviceIdArrayList,
                            context,
                            currentDeviceId
                        )
                    },
                    delayInMillsSeconds
                )
            }
            else -> {

                // The dialog is built on an Activity where possible: a non-Activity context is
                // replaced by ActivityTracker's current activity, and the original context is used
                // only when there is none.
                val ctx = if (context is Activity) {
                    context
                } else {
                    ActivityTracker.getCurrentActivity() ?: context
                }
                val multiMonitorDeviceSelectDialog =
                    MultiMonitorDeviceSelectDialog(ctx, defaultSelectedDeviceIdList)
                multiMonitorDeviceSelectDialog.setDialogListener(
                    DialogCallback(
                        onToMultiMonitorEventListener,
                        delayInMillsSeconds,
                        ctx,
                        currentDeviceId
                    )
                )
                // A cancel here reports onDismissMultiMonitorDeviceSelectDialog, separately from
                // the listener's onCancel, which reports onDialogCancelButtonClickedEvent.
                multiMonitorDeviceSelectDialog.setOnCancelListener {
                    dismissDeviceSelectDialog(
                        onToMultiMonitorEventListener,
                        multiMonitorDeviceSelectDialog, it
                    )
                }
                // The listener hears about the dialog only after show() returns.
                multiMonitorDeviceSelectDialog.show()
                onToMultiMonitorEventListener?.onShowMultiMonitorDeviceSelectDialog(
                    multiMonitorDeviceSelectDialog
                )
            }
        }
    }

    /**
     * Start multi monitor
     */
    private fun startMultiMonitor(
        onToMultiMonitorEventListener: MultiMonitorListener?,
        checkedDeviceIdArrayList: ArrayList<String>,
        context: Context,
        currentDeviceId: String?
    ) {
        // The hooks bracket the launch; if IMultiMonitorApi is missing, both hooks still run and
        // nothing starts.
        onToMultiMonitorEventListener?.beforeToMultiMonitor(checkedDeviceIdArrayList)
        ServiceLocator.getInstance().getService(IMultiMonitorApi::class.java)?.startMultiMonitorActivity(
            context, checkedDeviceIdArrayList, currentDeviceId
        )
        onToMultiMonitorEventListener?.afterToMultiMonitor()
    }
}
