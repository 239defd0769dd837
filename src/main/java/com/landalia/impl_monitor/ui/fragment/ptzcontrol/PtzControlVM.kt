/*
 * Drives a device's pan-tilt-zoom screen: zoom and focus buttons, creating, deleting, renaming and
 * re-snapshotting presets, PTZ reset, and the checks that decide whether these controls apply.
 * Each zoom or focus press is turned into JSON inside a handler message, and any message still
 * queued is dropped first. handleMsg then sends the JSON to the device with a callback that queues
 * it again on failure, as long as it is still the latest action. Preset calls post 2 to
 * loadDialogState before calling PresetMgr and post 1 when its result arrives, and successful
 * outcomes go to NotifyMonitorManager's preset listeners. releaseVM discards any queued zoom or
 * focus message.
 */
package com.landalia.impl_monitor.ui.fragment.ptzcontrol

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.numparse.NumberParser
import app.timer.WeakMessageHandler
import app.toast.Toaster
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.entity.PresetListResult
import com.landalia.contact.Contact
import com.landalia.direction_control.IoTChangeFocusView.ActionType
import com.landalia.impl_monitor.preset.PresetMgr
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.Action
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import monitor.control.MonitorDataListener
import monitor.control.NotifyMonitorManager
import monitor.control.PresetListener
import preset.PresetItem
import logging.Logger2
import java.io.File

/**
 * Acts as its own handler callback: messages sent through weakHandler come back to handleMsg.
 */
class PtzControlVM : ABaseVM(), WeakMessageHandler.MessageCallback2 {


    companion object {


        const val PRESET_MAX_COUNT = 6

        private const val MSG_FOCUS_ZOOM = 3001 // 焦距变化

        private const val MSG_KEY_FOCUS_ZOOM_DEVICE_ID = "deviceId"

        private const val MSG_KEY_FOCUS_ZOOM_JSON = "zoomFocusJson"

        private const val TAG = "PtzControlVM"


    }

    private val weakHandler: WeakMessageHandler =
        WeakMessageHandler(this)

    /**
     * Set by sendZoomFocusMsg for every queued action and read by ZoomFocusCallback.onFailure.
     */
    private var lastZoomFocusActionType: String? = null

    private val _presetDownloadResult =
        MutableLiveData<PresetListResult.Preset>()

    /**
     * isClose is true for a focus-add press and false for a focus-reduce press; with no listeners
     * registered for the device, nothing happens.
     */
    private fun changeFocus(contactID: String?, isClose: Boolean) {
        val listeners: ArrayList<MonitorDataListener> =
            getNotifyMonitorDataChangedListenerList(contactID)
        for (notifyMonitorDataChangedListener in listeners) {
            notifyMonitorDataChangedListener.changeFocus(isClose)
        }
    }

    /**
     * Never returns null: a null contactID, or no list registered for it, yields a new empty list,
     * so callers can loop without checks.
     */
    private fun getNotifyMonitorDataChangedListenerList(contactID: String?): ArrayList<MonitorDataListener> {
        var listeners: ArrayList<MonitorDataListener>? = null
        if (contactID != null) {
            listeners = NotifyMonitorManager.getDataChangedListeners(contactID)
        }
        if (listeners == null) {
            listeners = ArrayList()
        }
        return listeners
    }

    /**
     * Tells listeners the zoom limit was reached instead of sending a command; isMax is true at
     * the upper bound and false at the lower one.
     */
    private fun zoomOverMaxOrMin(contactID: String?, isMax: Boolean) {
        val listeners: ArrayList<MonitorDataListener> =
            getNotifyMonitorDataChangedListenerList(contactID)
        for (notifyMonitorDataChangedListener in listeners) {
            notifyMonitorDataChangedListener.overZoom(isMax)
        }
    }

    private fun sendZoomFocusMsg(deviceId: String?, zoomFocus: Action.ZoomFocusA.ZoomFocus?) {
        if (zoomFocus == null) {
            Logger2.error(TAG, "zoomFocus is null")
            return
        }
        // Dropping the queued message first leaves only the newest action waiting; for example, a
        // "zoom_add_up" held for 500 ms is discarded if another action arrives before it fires.
        weakHandler.removeMessages(MSG_FOCUS_ZOOM)
        lastZoomFocusActionType = zoomFocus.actionType
        // The action travels as JSON in the Bundle, and handleMsg passes that string to the device
        // unchanged.
        val json: String = GsonUtils.toJson(zoomFocus)
        val msg = weakHandler.obtainMessage()
        msg.what = MSG_FOCUS_ZOOM
        val data = Bundle()
        data.putString(MSG_KEY_FOCUS_ZOOM_DEVICE_ID, deviceId)
        data.putString(MSG_KEY_FOCUS_ZOOM_JSON, json)
        msg.data = data
        if ("focus_reduce_up" == zoomFocus.actionType || "focus_add_up" == zoomFocus.actionType || "zoom_reduce_up" == zoomFocus.actionType
            || "zoom_add_up" == zoomFocus.actionType
        ) { //对于点下后松开的几个，延时500ms相当于防抖了
            weakHandler.sendMessageDelayed(msg, 500L)
        } else {
            weakHandler.sendMessage(msg)
        }
    }

    /**
     * Press (Down) actions for zoom are checked against the zoom range before anything is queued,
     * while release (Up) actions are always queued. For example, with currentZoom 4.0 and maxZoom
     * 4.0, ZoomAddDown calls overZoom(true) and returns, but ZoomAddUp still queues "zoom_add_up"
     * with a 500 ms delay. Focus presses have no bound check and notify listeners through
     * changeFocus before the command is queued.
     */
    fun actionFocusZoom(deviceId: String?, actionType: ActionType?) {
        if (deviceId == null) return

        val iDevModelInfoApi = ServiceLocator.getInstance().getService(
            IDevModelInfoApi::class.java
        )
        if (iDevModelInfoApi == null) return

        // All three values are fetched from the device model service on every call, and
        // currentZoom is also copied into the command.
        val currentZoom: Float = iDevModelInfoApi.getCurrentZoom(deviceId)
        val maxZoom: Float = iDevModelInfoApi.getMaxZoom(deviceId)
        val minZoom: Float = iDevModelInfoApi.getMinZoom(deviceId)
        Logger2.info(
            TAG,
            "currentZoom:$currentZoom,maxZoom:$maxZoom,minZoom:$minZoom"
        )
        val zoomFocus = Action.ZoomFocusA.ZoomFocus()
        zoomFocus.currentZoom = currentZoom
        when (actionType) {
            ActionType.ZoomAddUp -> zoomFocus.actionType = "zoom_add_up"
            ActionType.ZoomAddDown -> {
                zoomFocus.actionType = "zoom_add_dn"
                if (currentZoom >= maxZoom) {
                    zoomOverMaxOrMin(deviceId, true)
                    return
                }
            }
            ActionType.ZoomReduceUp -> zoomFocus.actionType = "zoom_reduce_up"
            ActionType.ZoomReduceDown -> {
                zoomFocus.actionType = "zoom_reduce_dn"
                if (currentZoom <= minZoom) {
                    zoomOverMaxOrMin(deviceId, false)
                    return
                }
            }
            ActionType.FocusAddUp -> zoomFocus.actionType = "focus_add_up"
            ActionType.FocusAddDown -> {
                zoomFocus.actionType = "focus_add_dn"
                changeFocus(deviceId, true)
            }
            ActionType.FocusReduceUp -> zoomFocus.actionType = "focus_reduce_up"
            ActionType.FocusReduceDown -> {
                zoomFocus.actionType = "focus_reduce_dn"
                changeFocus(deviceId, false)
            }
            else -> {}
        }

        // A null or unmatched actionType falls to the else branch, which sets no action type, so
        // this check is what stops such a call.
        if (TextUtils.isEmpty(zoomFocus.actionType)) {
            Logger2.error(TAG, "actionType is empty")
            return
        }
        sendZoomFocusMsg(deviceId, zoomFocus)
    }

    /**
     * 添加预置点
     */
    fun addPreset(
        deviceId: String,
        index: Int,
        camId: String,
        fileName: String,
        filePath: String,
        callback: (() -> Unit)? = null
    ) {
        // 2: loading dialog shown, 1: loading dialog hidden
        loadDialogState.postValue(2)
        // PresetMgr reports success, the new positionId, the resId and the position name; these
        // are then offered to each preset listener.
        PresetMgr.instance.addPreset(
            deviceId,
            camId,
            fileName,
            filePath
        ) { success, positionId, resId, positionName ->
            Logger2.info(
                TAG,
                "addPreset toServer _success:$success, positionId:$positionId,resId:$resId"
            )
            if (success) {
                val listeners: List<PresetListener> = NotifyMonitorManager.getPresetListeners()
                Logger2.info(
                    TAG,
                    "addPreset toServer onAddPresetListeners size:" + listeners.size
                )
                // With no listener, the dialog is closed and callback runs, but
                // PresetMgr.onPresetAdded is not called on this path.
                if (listeners.isEmpty()) {
                    loadDialogState.postValue(1)
                    callback?.invoke()
                    return@addPreset
                }

                // Closing the dialog, onPresetAdded and callback all run inside each listener's
                // result, so with two listeners each of them runs twice. A listener reporting
                // failure still records the outcome, with success false.
                listeners.forEach { listener ->
                    listener.onAddPreset(
                        index,
                        positionId
                    ) { success ->
                        loadDialogState.postValue(1)
                        if (!success) {
                            Toaster.showShortResAlt(R.string.add_preset_failed)
                        }
                        PresetMgr.instance.onPresetAdded(
                            success,
                            deviceId,
                            camId,
                            positionId,
                            filePath,
                            positionName,
                            resId
                        )
                        callback?.invoke()
                    }
                }
            } else {
                // A failure from PresetMgr closes the dialog and runs callback without contacting
                // any listener.
                Toaster.showShortResAlt(R.string.add_preset_failed)
                loadDialogState.postValue(1)
                callback?.invoke()
            }
        }
    }

    fun deletePreset(
        deviceId: String,
        selectItems: List<PresetItem>,
        serverCamId: String,
        index: Int
    ) {
        loadDialogState.postValue(2)
        val selectPresetNum: MutableList<Int> =
            java.util.ArrayList()
        val selectPresetResId = mutableListOf<String>()
        // Every selected item's uniqueId is deleted, but only non-empty resIds are passed; for
        // example, items (3, "a.jpg") and (5, "") give ids [3, 5] and resIds ["a.jpg"].
        for (presetEntity in selectItems) {
            selectPresetNum.add(presetEntity.uniqueId)
            if (!TextUtils.isEmpty(presetEntity.resId)) {
                selectPresetResId.add(presetEntity.resId)
            }
        }
        PresetMgr.instance
            .deletePreset(
                deviceId,
                serverCamId,
                selectPresetNum.toIntArray(),
                selectPresetResId
            ) { isSuccess ->
                loadDialogState.postValue(1)
                // The dialog closes on both outcomes; only success informs listeners, and a
                // failure shows no message.
                if (isSuccess) {
                    val listeners: List<PresetListener> = NotifyMonitorManager.getPresetListeners()
                    listeners.forEach { listener ->
                        listener.onDeletePreset(
                            index,
                            selectPresetNum.toIntArray()
                        )
                    }
                }
            }
    }

    override fun handleMsg(msg: Message?) {
        if (msg != null) {
            when (msg.what) {
                MSG_FOCUS_ZOOM -> {
                    val deviceId = msg.data.getString(MSG_KEY_FOCUS_ZOOM_DEVICE_ID)
                    val zoomFocusJson = msg.data.getString(MSG_KEY_FOCUS_ZOOM_JSON)
                    Logger2.info(TAG, "zoom focus action data:$zoomFocusJson")
                    // Both Bundle values must be non-empty; actionFocusZoom already returns on a
                    // null deviceId, so this mostly guards the JSON.
                    if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(zoomFocusJson)) {
                        IotDeviceActionUtils.getInstance().adjustZoomFocus(
                            deviceId,
                            zoomFocusJson,
                            ZoomFocusCallback(deviceId, this, zoomFocusJson)
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Keeps the device id and the exact JSON that was sent, so onFailure can rebuild the same
     * action and queue it through vm.
     */
    inner class ZoomFocusCallback(
            private val deviceId: String?,
            private val vm: PtzControlVM,
            private val zoomFocusJson: String?,
    ) : IotDeviceActionUtils.ActionCallback {
        override fun onSuccess() {
            val iDevModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            // deviceId is non-null here because handleMsg creates this callback only after
            // checking it is non-empty; a missing device model service skips the notification.
            iDevModelInfoApi?.notifyDevModel(deviceId!!, "Action.zoomFocusA")
        }

        // on failure the same zoom/focus action is sent again
        override fun onFailure(code: Int, errorMsg: String) {
            // Each failure queues the same action again through sendZoomFocusMsg: release actions
            // wait another 500 ms, press actions go at once. Only a newer action or releaseVM
            // clears the queued retry, and a failed action is not resent once a different action
            // has been queued after it.
            val zoomFocus = GsonKit.fromJson(
                zoomFocusJson,
                Action.ZoomFocusA.ZoomFocus::class.java
            )
            if (zoomFocus?.actionType != vm.lastZoomFocusActionType) return
            vm.sendZoomFocusMsg(
                deviceId!!,
                zoomFocus
            )
        }
    }

    /**
     * 修改预置点截屏
     */
    fun modifyPresetImg(
        deviceId: String,
        index: Int,
        snapSavePath: String,
        camId: String,
        positionName: String
    ) {
        // A missing snapshot file makes the call return silently, before the dialog is shown.
        val tempFile = File(snapSavePath)
        if (!tempFile.exists()) return
        loadDialogState.postValue(2)
        val imgPath = tempFile.absolutePath
        // The file name serves as resId and the absolute path as the image path; for example,
        // /data/snap/p2.jpg gives resId p2.jpg.
        val resId = tempFile.name

        PresetMgr.instance.uploadPreset(
            deviceId,
            camId,
            resId,
            imgPath,
            index,
            positionName
        ) {
            // Closed on completion; no result is checked or shown.
            loadDialogState.postValue(1)
        }
    }

    /**
     * 修改预置点名称
     */
    fun modifyPresetName(
        deviceId: String,
        positionId: Int,
        newName: String,
        camId: String,
        resId: String
    ) {
        loadDialogState.postValue(2)

        // The success flag is ignored: the dialog closes either way and no message is shown.
        PresetMgr.instance.modifyPosition(
            deviceId,
            camId,
            resId,
            positionId,
            newName
        ) { success ->
            loadDialogState.postValue(1)
        }
    }

    fun ptzReset(deviceId: String){
        val devModelInfoApi = ServiceLocator.getInstance().getService(
            IDevModelInfoApi::class.java
        )
        // camera is a bit pattern made of channel bits followed by 01. Gun-ball devices always use
        // 0001 = 1. Otherwise currentCamId 2 gives "10" + "01" = 1001 = 9 and currentCamId 0 gives
        // 0001 = 1, so the value is currentCamId * 4 + 1 for non-negative ids.
        val camera: Int = if (devModelInfoApi?.isGunBallDevice(deviceId)==true) {
            NumberParser.parseIntWithRadix("0001", 2)
        } else {
            val channel= currentCamId.toString(2).padStart(2,'0')
            NumberParser.parseIntWithRadix("${channel}01", 2)
        }

        IotDeviceActionUtils.getInstance().checkPtz(deviceId,camera.toString() , object :  IotDeviceActionUtils.ActionCallback{
            override fun onSuccess() {
                Logger2.info(TAG,"ptzReset success")
                // The success toast is launched on Dispatchers.Main in viewModelScope; failures
                // are only logged and show the user nothing.
                viewModelScope.launch(Dispatchers.Main) {
                    Toaster.showShortResAlt(R.string.ptz_reset_success)
                }
            }

            override fun onFailure(code: Int, errorMsg: String?) {
                Logger2.info(TAG,"ptzReset failed:$code")
            }

        } )

    }

    /**
     * Removes every queued message, including a pending release action or a failure retry, so none
     * of them reaches the device afterwards.
     */
    fun releaseVM(){
        weakHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Within this class it is read only by ptzReset, and it stays 0 until set from outside.
     */
    var currentCamId:Int =0

    fun selectPreset(deviceId: String, camId: String,readFull: Boolean ){
        PresetMgr.instance.normalizePresetList(deviceId,camId,readFull)
    }

    fun supportPreset(deviceId:String,index:Int):Boolean{
        val apModeApi = ServiceLocator.getInstance().getService(
            IApModeApi::class.java
        )
        // Missing services fall back differently: no AP-mode service counts as not in AP mode, but
        // no device model service makes isAttributeSupport false, so the result is false.
        val isApMode: Boolean = apModeApi?.isApMode()?:false
        val iDevModelInfoApi = ServiceLocator.getInstance().getService(
            IDevModelInfoApi::class.java
        )
        val isAttributeSupport: Boolean = iDevModelInfoApi?.isSupportPtz(deviceId)?:false
        val iDevModelInfoApi1 = ServiceLocator.getInstance().getService(
            IDevModelInfoApi::class.java
        )
        val isDigitalGunBall: Boolean =iDevModelInfoApi1?.isDigitalGunBallDevice(deviceId)?:false

        val iDevModelInfoApi2 = ServiceLocator.getInstance().getService(
            IDevModelInfoApi::class.java
        )
        val isNotSupportThisPtz = iDevModelInfoApi2?.getPtzWithCamId(deviceId, index) == -1

        // A channel is excluded when the device is a digital gun-ball and index is 1, or when
        // getPtzWithCamId returns -1 for that index.
        val isNotSupportChannel = if (isDigitalGunBall && index == 1) true else if (isNotSupportThisPtz) true else false

        val contact: Contact? = DeviceUtils.getContactById(deviceId)
        val isPasswordVerify = (contact != null
                && DevicePermissionUtils.canUseExtendedAccess(contact))

        // All four conditions must hold; for example, a PTZ device with extended access whose
        // getPtzWithCamId(deviceId, 0) returns -1 gives false for index 0.
        return !isApMode &&
                isPasswordVerify &&
                isAttributeSupport &&
                !isNotSupportChannel
    }

    /**
     * Narrower than supportPreset: it ignores AP mode and the channel checks and requires only
     * reset support for this index plus extended access to a known contact.
     */
    fun supportPtzCheck(deviceId:String,index:Int):Boolean{
        val contact: Contact? = DeviceUtils.getContactById(deviceId)
        val isPasswordVerify =( contact != null
                && DevicePermissionUtils.canUseExtendedAccess(contact))

        val iDevModelInfoApi = ServiceLocator.getInstance().getService(
            IDevModelInfoApi::class.java
        )
        val isSupportPtzReset: Boolean = iDevModelInfoApi?.isSupportPtzReset(deviceId, index)?:false
        return isSupportPtzReset && isPasswordVerify
    }

}
