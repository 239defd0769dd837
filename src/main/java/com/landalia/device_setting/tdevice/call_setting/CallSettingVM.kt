/*
 * Holds the call-setting rows for one device as observable list state, built from a device cache
 * after an asynchronous device read. Each toggle sets the loading flag to 2, writes the new value
 * to the device, and sets the flag back to 1 on both success and failure. On success the written
 * value is stored in the cache. The key-call row is then patched in place, while gesture rows are
 * rebuilt from the cache. Rebuilds do nothing until initData has produced a list.
 */
package com.landalia.device_setting.tdevice.call_setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.DevFunCode
import com.landalia.t_saas.bean.prowritable.AIModelGesture
import com.landalia.t_saas.bean.prowritable.KeyCallStatus
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import logging.Logger2

class CallSettingVM : ABaseVM() {

    companion object {
        private const val TAG = "CallSettingVM"
    }

    /**
     * Each value changes only the control fields it names: Close sets both to 1, Open* sets one to
     * 2, and Close* sets one to 1.
     */
    enum class GestureCallStatus {
        Close,
        OpenOk,
        CloseOk,
        OpenPalm,
        ClosePalm
    }

    private val _settingItems = MutableLiveData<List<CallSettingItem>>()
    val settingItems: LiveData<List<CallSettingItem>> = _settingItems

    fun initData(deviceId: String) {
        loadDialogState.value = 2
        // Items are assembled inside the read callback, so the list and the loading flag change
        // only after the read completes; if the service lookup returns null, the flag stays at 2.
        ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)?.readDevice(deviceId) {
            val settingItemList = mutableListOf<CallSettingItem>()
            // 是否支持一键呼叫
            val hasPressKeyCall = DeviceInfoUtils.instance.hasPressKeyCall(deviceId)
            if (hasPressKeyCall) {
                // A stored value of 2 means on; any other value shows the switch off.
                val pressKeyCall = DeviceInfoUtils.instance.getPressKeyCall(deviceId) == 2
                settingItemList.add(CallSettingItem.KeyCallSetting(switchState = pressKeyCall))
            }
            settingItemList.addAll(buildGestureCallItems(deviceId))
            _settingItems.value = settingItemList
            loadDialogState.value = 1
        }
    }

    /**
     * Returns an empty list when the device lacks the gesture function code. If gestures are open,
     * it returns one master row and adds the OK and palm rows only when the master is on;
     * otherwise it returns one CloseGestureCallSetting. Example: ok true and palm false gives
     * Open(true), Ok(true), Palm(false); both false gives only Open(false).
     */
    private fun buildGestureCallItems(deviceId: String): List<CallSettingItem> {
        val gestureCallItems = mutableListOf<CallSettingItem>()

        val isSupport = DeviceInfoUtils.instance.supportFuncCode(
            deviceId,
            DevFunCode.FunCode.Gesture
        )
        // 是否开启了手势识别
        val hasOpenAIGesture = DeviceInfoUtils.instance.hasOpenGesture(deviceId)
        Logger2.info(TAG, "supportGesture: $isSupport, hasOpenAIGesture: $hasOpenAIGesture")
        if (!isSupport) {
            return gestureCallItems
        }
        // 手势大类总开关
        var switchState = false
        var okGesture = false
        var palmGesture = false

        if (hasOpenAIGesture) {
            // 是否开启手势 ok
            okGesture = DeviceInfoUtils.instance.hasOkGesture(deviceId)
            // 是否开启手势 手掌
            palmGesture = DeviceInfoUtils.instance.hasPalmGesture(deviceId)
            // The master switch is derived rather than stored, so it is on exactly when at least
            // one of the two gestures is on.
            switchState = okGesture || palmGesture

            switchState.let {
                gestureCallItems.add(CallSettingItem.OpenGestureCallSetting(switchState = it))
            }
        } else {
            gestureCallItems.add(CallSettingItem.CloseGestureCallSetting())
        }

        if (switchState) {
            gestureCallItems.add(CallSettingItem.OkCallSetting(switchState = okGesture))
            gestureCallItems.add(CallSettingItem.PalmCallSetting(switchState = palmGesture))
        }

        Logger2.info(TAG, "initGestureCallItems: $gestureCallItems")
        return gestureCallItems
    }


    fun updateKeyCallSetting(deviceId: String, checked: Boolean) {
        loadDialogState.value = 2
        val status = if (checked) KeyCallStatus.Open.status else KeyCallStatus.Close.status
        Logger2.info(TAG, "updateKeyCallSetting: $status")
        IotDeviceWriteUtils.instance.setPressKeyCall(
            deviceId,
            status.toString(),
            object : IotDeviceWriteUtils.WriteCallback {
                override fun onSuccess() {
                    loadDialogState.value = 1
                    val newDeviceInfo = DeviceInfoUtils.instance.getWritable(deviceId)
                    // The cache is updated before the list so later cache reads see the written
                    // status.
                    newDeviceInfo.pressKeyCall.setVal = status
                    DeviceInfoUtils.instance.updateProWritable(deviceId, newDeviceInfo)
                    // 埋点
                    val map = HashMap<String, Any>()
                    map["devoptions"] = "一键呼叫"
                    map["switchstatus"] = if (checked) 1 else 0
                    SA.trackWithProperties("PdFunction_SwitchResult", map)

                    // Only the key-call row is copied with the new state; gesture rows keep their
                    // instances.
                    _settingItems.let {
                        _settingItems.value = _settingItems.value?.let { list ->
                            list.map {
                                when (it) {
                                    is CallSettingItem.KeyCallSetting -> {
                                        it.copy(switchState = checked)
                                    }

                                    else -> it
                                }
                            }
                        }
                    }
                }

                override fun onFailure(errorCode: Int, errorMsg: String) {
                    loadDialogState.value = 1
                    // Sets the key-call row to the opposite of the requested value, so it shows
                    // the state from before the toggle.
                    _settingItems.value = _settingItems.value?.map {
                        when (it) {
                            is CallSettingItem.KeyCallSetting -> {
                                it.copy(switchState = !checked)
                            }

                            else -> it
                        }
                    }
                }
            })
    }

    fun updateGestureCallSetting(deviceId: String, status: GestureCallStatus) {
        loadDialogState.value = 2
        // When no gesture status is cached, the edit starts from AIModelGesture(1, 1). Fields the
        // chosen case does not touch keep their cached values. Example: cached okCtrl 1 and
        // palmCtrl 2 with OpenOk sends okCtrl 2 and palmCtrl 2.
        val aiModelGesture = DeviceInfoUtils.instance.getGestureStatus(deviceId) ?: AIModelGesture(
            1,
            1
        )
        when (status) {
            GestureCallStatus.Close -> {
                aiModelGesture.okCtrl = 1
                aiModelGesture.palmCtrl = 1
            }
            GestureCallStatus.OpenOk -> aiModelGesture.okCtrl = 2
            GestureCallStatus.CloseOk -> aiModelGesture.okCtrl = 1
            GestureCallStatus.OpenPalm -> aiModelGesture.palmCtrl = 2
            GestureCallStatus.ClosePalm -> aiModelGesture.palmCtrl = 1
        }

        Logger2.info(TAG, "updateGestureCallSetting: $aiModelGesture")
        IotDeviceWriteUtils.instance.setAiGesture(
            deviceId,
            GsonKit.toJson(aiModelGesture),
            object : IotDeviceWriteUtils.WriteCallback {
                override fun onSuccess() {
                    loadDialogState.value = 1
                    val newDeviceInfo = DeviceInfoUtils.instance.getWritable(deviceId)
                    // If aiModelData is null the gesture is not stored, yet the writable object is
                    // still saved.
                    newDeviceInfo.aiModel.aiModelData?.gesture = aiModelGesture
                    DeviceInfoUtils.instance.updateProWritable(deviceId, newDeviceInfo)
                    // Rebuilding rereads the cache just updated, so the master and sub rows follow
                    // the new gesture values.
                    rebuildItems(deviceId)
                }

                override fun onFailure(errorCode: Int, errorMsg: String) {
                    loadDialogState.value = 1
                    // Rebuilds from the cache, which this path does not update.
                    rebuildItems(deviceId)
                }
            })
    }

    /**
     * Keeps the existing key-call rows at the front and replaces every gesture row with a fresh
     * build; it returns without change when no list has been set yet.
     */
    private fun rebuildItems(deviceId: String) {
        val currentItems = _settingItems.value ?: return
        val keyCallItems = currentItems.filterIsInstance<CallSettingItem.KeyCallSetting>()
        val gestureCallItems = buildGestureCallItems(deviceId)

        val newItems = keyCallItems + gestureCallItems
        _settingItems.value = newItems
    }
}
