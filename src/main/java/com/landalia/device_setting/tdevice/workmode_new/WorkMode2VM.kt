/*
 * Backs a device work-mode screen. It reads a device's cached capabilities, battery and mode
 * settings through DeviceInfoUtils and exposes them as LiveData. It sends mode changes to the
 * device through IotDeviceWriteUtils. A Contact must be set first; setContact also registers this
 * instance for device-info callbacks, so a battery change on that device triggers refreshDatas.
 * refreshDatas fills the LiveData in a fixed order, because later loaders read values that earlier
 * ones publish. Writes set loadDialogState to 2 while they run and to 1 afterward, update the
 * local cache on success, and report the outcome through a callback.
 */
package com.landalia.device_setting.tdevice.workmode_new

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.playback.AutoWorkModeConditions
import app.playback.ModeLevel
import app.playback.WorkModeItem
import com.landalia.api_backstage_task.api.IGarveVikApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.p2p.utils.ByteUtils
import com.landalia.p2p.utils.LogUtils2
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.bean.prowritable.SupportWorkModeType
import com.landalia.t_saas.bean.prowritable.WorkMode
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import logging.Logger2

/**
 * As a GarveVikCallback it only reacts to battery changes; the zoom, expel and laser callbacks do
 * nothing.
 */
class WorkMode2VM : ABaseVM(), IGarveVikApi.GarveVikCallback {

    companion object {
        private const val TAG = "WorkMode2VM"
    }

    /**
     * Null until setContact. Methods that need the device id return early while it is null, but
     * changeMode still updates the local selection first.
     */
    private var contact: Contact? = null
    // 工作模式
    private val _modes: MutableLiveData<MutableList<WorkModeItem>> = MutableLiveData(
        arrayListOf(
            WorkModeItem.SaveMode(checked = false, pirSensitive = 0, enable = false),
            WorkModeItem.SentryMode(checked = false, recordInterval = 0, pirSensitive = 0, enable = false),
            WorkModeItem.NotDormantMode(checked = false, enable = false),
            WorkModeItem.StandbyMode(checked = false, enable = false)
        )
    )
    /**
     * Starts with four items, all unchecked and disabled. Loaders remove unsupported items from
     * this same list and replace items by index, then reassign the list to itself to notify
     * observers, so observers always receive the same list instance. Nothing here adds a removed
     * item back on a later refresh.
     */
    val modes: LiveData<MutableList<WorkModeItem>> = _modes

    /**
     * Sentry support requires auto-work bit 1 to be set, while save and not-dormant support below
     * require bits 8 and 9 to be clear.
     */
    private val _supportSentryMode = MutableLiveData<Boolean>(false)
    val supportSentryMode: LiveData<Boolean> = _supportSentryMode

    private val _supportSaveMode = MutableLiveData<Boolean>(false)
    val supportSaveMode: LiveData<Boolean> = _supportSaveMode

    private val _supportNotDormantMode = MutableLiveData<Boolean>(false)
    val supportNotDormantMode: LiveData<Boolean> = _supportNotDormantMode

    // 当前配置支持的模式集合
    private val _supportWorkModeType = MutableLiveData<SupportWorkModeType>()
    val supportWorkModeType: LiveData<SupportWorkModeType> = _supportWorkModeType

    // 当前选择的模式
    private val _currentWorkModeType = MutableLiveData<SupportWorkModeType>()
    /**
     * Read by loadCondtions, which falls back to AUTO while this holds no value.
     */
    val currentWorkModeType: LiveData<SupportWorkModeType> = _currentWorkModeType

    // 自定工作状态
    private val _condition = MutableLiveData<AutoWorkModeConditions>()
    /**
     * Read by loadAutoWorkMode to set each item's enable flag, so it has to be loaded before that
     * method runs.
     */
    val condition: LiveData<AutoWorkModeConditions> = _condition

    override fun onCurrentZoomChanged(deviceId: String, zoom: Float) {}

    /**
     * Events for other devices are ignored; a match rereads everything from the cache.
     */
    override fun onDeviceBatteryChanged(deviceId: String) {
        if (deviceId == contact?.contactId) {
            refreshDatas()
        }
    }

    override fun onDeviceExpelChanged(deviceId: String) {}

    override fun onDeviceLaserChanged(deviceId: String) {}

    /**
     * Each call registers this instance with the IGarveVikApi service when that service is
     * available; onDestroy is the only place that unregisters it.
     */
    fun setContact(contact: Contact?) {
        this.contact = contact
        ServiceLocator.getInstance()
            .getService(IGarveVikApi::class.java)?.addOnDeviceInfoChangedListener(this)
    }

    fun onDestroy() {
        ServiceLocator.getInstance()
            .getService(IGarveVikApi::class.java)?.removeOnDeviceInfoChangedListener(this)
    }

    /**
     * Order matters: loadCondtions reads the type published by loadCurrentWorkModeType, and
     * loadAutoWorkMode reads the conditions and works on the list after unsupported items are
     * removed.
     */
    fun refreshDatas() {
        val currentContact = contact
        if (currentContact == null) {
            LogUtils2.logDebug(TAG, "refreshDatas contact == null")
            return
        }
        loadSupportWorkModeType(currentContact.contactId)
        loadCurrentWorkModeType(currentContact.contactId)
        loadSupportSentryMode(currentContact.contactId)
        loadSupportSaveMode(currentContact.contactId)
        loadSupportNotDormantMode(currentContact.contactId)
        loadCondtions(currentContact.contactId)
        loadAutoWorkMode(currentContact.contactId)
    }

    private fun loadSupportSentryMode(deviceId: String) {
        // The removal changes the list in place without notifying observers; observers are
        // notified when loadAutoWorkMode reassigns the list.
        val isSupport = DeviceInfoUtils.getInstance().isAutoWorkBit1Set(deviceId);
        _supportSentryMode.value = isSupport
        if (!isSupport) {
            _modes.value?.removeAll {
                it is WorkModeItem.SentryMode
            }
        }
    }

    private fun loadSupportSaveMode(deviceId: String) {
        val isSupport = DeviceInfoUtils.getInstance().isAutoWorkBit8Clear(deviceId);
        Logger2.info(TAG, "loadSupportSaveMode supportSaveMode:${isSupport}")
        _supportSaveMode.value = isSupport
        if (!isSupport) {
            _modes.value?.removeAll { it is WorkModeItem.SaveMode }
        }
    }

    private fun loadSupportNotDormantMode(deviceId: String) {
        val isSupport = DeviceInfoUtils.getInstance().isAutoWorkBit9Clear(deviceId);
        Logger2.info(TAG, "loadSupportNotDormantMode supportNotDormantMode:${isSupport}")
        _supportNotDormantMode.value = isSupport
        if (!isSupport) {
            _modes.value?.removeAll { it is WorkModeItem.NotDormantMode }
        }
    }

    private fun loadSupportWorkModeType(deviceId: String) {
        val supportWorkMode = DeviceInfoUtils.getInstance().getSupportWorkModeByBits(deviceId)
        _supportWorkModeType.value = supportWorkMode
    }

    /**
     * Public so a caller can reload just this value; within refreshDatas it has to run before
     * loadCondtions.
     */
    fun loadCurrentWorkModeType(deviceId: String) {
        val types = DeviceInfoUtils.getInstance().getSupportWorkMode(deviceId)
        _currentWorkModeType.value = types
    }

    /**
     * Does nothing without a contact. The interval is sent as its decimal string, so 30 becomes
     * "30". block receives the result before the dialog state is set back to 1.
     */
    fun changeInterval(interval: Int, block: (Boolean) -> Unit) {
        val deviceId = contact?.contactId ?: return
        loadDialogState.value = 2;
        IotDeviceWriteUtils.getInstance().setSentinelModeInterval(deviceId, interval.toString(), object : IotDeviceWriteUtils.WriteCallback {
            override fun onFailure(code: Int, msg: String) {
                block.invoke(false)
                loadDialogState.value = 1;
            }

            override fun onSuccess() {
                val proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                // The interval is patched and the writable stored back only when the cached
                // writable already has a SentinelMode entry; otherwise the cache stays unchanged,
                // but block still gets true.
                proWritable?.autoWorkModel?.setVal?.SentinelMode?.also {
                    it.interval = interval;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                }
                block.invoke(true)
                loadDialogState.value = 1;
            }

        })
    }

    private fun loadCondtions(deviceId: String) {
        // The device reports charging as an int, and only 1 counts as charging.
        val currentCharging = DeviceInfoUtils.getInstance().getCharging(deviceId) == 1
        val currentBatteryValue = DeviceInfoUtils.getInstance().getBattery(deviceId)
        // AUTO is used when loadCurrentWorkModeType has published no type.
        val currentType = currentWorkModeType.value ?: SupportWorkModeType.AUTO
        val conditions = AutoWorkModeConditions(
            currentCharging,
            currentBatteryValue,
            currentType
        )

        DeviceInfoUtils.getInstance().getPowerSaving(deviceId)?.also {
            // Each threshold is one int; the first two bytes of the array from
            // ByteUtils.intToBytes become the two values of a ModeLevel. A null threshold leaves
            // that level as AutoWorkModeConditions sets it.
            val bytes = ByteUtils.intToBytes(it);
            conditions.savingMode = ModeLevel(bytes[0], bytes[1])
        }

        DeviceInfoUtils.getInstance().getSentinelThreshold(deviceId)?.also {
            val bytes = ByteUtils.intToBytes(it);
            conditions.sentinelMode = ModeLevel(bytes[0], bytes[1])
        }

        DeviceInfoUtils.getInstance().getStandbyValue(deviceId)?.also {
            val bytes = ByteUtils.intToBytes(it);
            conditions.standbyMode = ModeLevel(bytes[0], bytes[1])
        }
        _condition.value = conditions
    }

    private fun loadAutoWorkMode(deviceId: String) {
        val currentMode = DeviceInfoUtils.getInstance().getWorkModeValue(deviceId)
        val userWorkMode = DeviceInfoUtils.getInstance().getUserWorkMode(deviceId);
        val pirSensitity = DeviceInfoUtils.getInstance().getPirSen(deviceId);
        val recordInterval = DeviceInfoUtils.getInstance().getSentinelInterval(deviceId);
        LogUtils2.logError(
            TAG,
            "currentMode:$currentMode,userWorkMode:$userWorkMode,pirSensitity:$pirSensitity,recordInterval:$recordInterval"
        )

        val list = _modes.value
        if (list == null) {
            LogUtils2.logDebug(TAG, "loadAutoWorkMode list == null")
            return
        }
        // 用户当前模式
        val currentUserWorkMode = WorkMode.entries.find { it.mode == userWorkMode }

        // Replacing elements by index keeps the list size, so these loops can iterate and write at
        // the same time. This first pass passes the user's work mode into every item; that mode is
        // null when no WorkMode entry matches userWorkMode.
        for ((index, old) in list.withIndex()) {
            list[index] = WorkModeItem.copyWithMode(
                old,
                newMode = currentUserWorkMode
            )
        }
        // The second pass copies PIR sensitivity into the save and sentry items, and the record
        // interval into the sentry item (0 when unset). It then syncs checked with currentMode.
        // The checks read old but copy list[index], so the field copies made just above are kept.
        for ((index, old) in list.withIndex()) {
            when (old) {
                is WorkModeItem.SaveMode -> {
                    list[index] = old.copy(
                        pirSensitive = pirSensitity
                    )
                }

                is WorkModeItem.SentryMode -> {
                    list[index] = old.copy(
                        recordInterval = recordInterval ?: 0,
                        pirSensitive = pirSensitity
                    )
                }

                else -> {

                }
            }

            // An item becomes checked when its mode value equals currentMode and unchecked
            // otherwise; an item already in the right state is left alone.
            if (old.mode.mode == currentMode && !old.checked) {
                list[index] = WorkModeItem.copyWithMode(list[index], newChecked = true)
            }
            if (old.checked && old.mode.mode != currentMode) {
                list[index] = WorkModeItem.copyWithMode(list[index], newChecked = false)
            }
        }
        // The third pass sets each item's enable from the second component of a status pair in
        // condition. When condition or that status is null, the item keeps its earlier enable
        // value.
        for ((index, old) in list.withIndex()) {
            when (old) {
                is WorkModeItem.SaveMode -> {
                    condition.value?.standbyStatus()?.let { (_, enable) ->
                        list[index] = old.copy(
                            enable = enable
                        )
                    }
                }

                is WorkModeItem.SentryMode -> {
                    condition.value?.savingStatus()?.let { (_, enable) ->
                        list[index] = old.copy(
                            enable = enable
                        )
                    }
                }

                is WorkModeItem.NotDormantMode -> {
                    condition.value?.sentinelStatus()?.let { (_, enable) ->
                        list[index] = old.copy(
                            enable = enable
                        )
                    }
                }

                is WorkModeItem.StandbyMode -> {
                    condition.value?.standbyReachedStatus()?.let { (_, enable) ->
                        list[index] = old.copy(
                            enable = enable
                        )
                    }
                }
            }
        }
        // Reassigning the same instance is what notifies observers of all three passes and of
        // earlier removals.
        _modes.value = _modes.value;
    }

    // 判断是否支持新的PIR模式
    fun supportNewPIRMode(): Boolean {
        // Returns false without a contact, and true only when the device's PIR level equals
        // PIRLevelDef.FIVE.
        val deviceId = contact?.contactId ?: return false;
        val pirLevel = DeviceInfoUtils.getInstance().getPirLevel(deviceId);
        return pirLevel == ProWritable.AutoWorkModel.PIRLevelDef.FIVE;
    }

    fun changeWorkModeType(enable: Boolean, block: (Boolean) -> Unit) {
        val deviceId = contact?.contactId ?: return;
        loadDialogState.value = 2;
        val currentWorkMode = DeviceInfoUtils.getInstance().getAutoWorkEnable(deviceId);
        // Reads the current auto-work field and passes !enable as the value for bit 12; the
        // resulting field is sent as a decimal string.
        val newWorkMode = BitUtils.setBit(currentWorkMode, 12, !enable)
        IotDeviceWriteUtils.getInstance().setAutoWorkModeEnable(deviceId, newWorkMode.toString(), object: IotDeviceWriteUtils.WriteCallback {
            override fun onSuccess() {
                loadDialogState.value = 1;
                // The cache is patched before refreshDatas, so the refresh reads the new value
                // back; block is called last.
                DeviceInfoUtils.getInstance().getWritable(deviceId)?.also {
                    it.autoWorkModel?.setValForWrite()?.userEnable(newWorkMode);
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, it);
                }
                refreshDatas();
                block.invoke(true)
            }

            override fun onFailure(code: Int, msg: String) {
                loadDialogState.value = 1;
                block.invoke(false)
            }

        })
    }

    suspend fun changeMode(newMode: WorkModeItem, onFinish: () -> Unit) {
        val list = _modes.value
        if (list == null) {
            LogUtils2.logDebug(TAG, "changeMode list == null")
            return
        }
        // Every item gets newMode's mode. The item of the same class as newMode becomes checked
        // and any other checked item is unchecked. For example, choosing SentryMode while SaveMode
        // is checked flips both items and leaves the rest unchecked. This happens before any
        // write, so the screen shows the choice at once.
        for ((index, old) in list.withIndex()) {
            if (old.checked && old.javaClass != newMode.javaClass) {
                list[index] =
                    WorkModeItem.copyWithMode(old, newChecked = false, newMode = newMode.mode)
            } else if (!old.checked && old.javaClass == newMode.javaClass) {
                list[index] = WorkModeItem.copyWithMode(old, newChecked = true, newMode = newMode.mode)
            } else {
                list[index] = WorkModeItem.copyWithMode(
                    old,
                    newMode = newMode.mode
                )
            }
        }
        _modes.value = _modes.value
        // Without a device id the local change stays in place, and no write or dialog happens.
        val deviceId = contact?.contactId
        if (deviceId == null) {
            LogUtils2.logDebug(TAG, "changeMode deviceId is null")
            return
        }

        loadDialogState.postValue(2)
        // Both writes send this same string, built from newMode's mode value.
        val workMode = newMode.mode.mode.toString()
        // first() suspends until the write callback sends a result. The user-mode write therefore
        // starts only after the work-mode write has answered, and it is attempted even when that
        // first write failed.
        val setWorkMode = withContext(Dispatchers.Main) {
            writeWorkMode(deviceId, workMode)
        }.first()
        val setUserWorkMode = withContext(Dispatchers.Main) {
            writeUserWorkMode(deviceId, workMode)
        }.first()
        // If either write fails, the list is reloaded from the cache and the dialog is closed, with
        // no monitor notification and no onFinish call.
        if (!setWorkMode || !setUserWorkMode) {
            withContext(Dispatchers.Main) {
                refreshDatas()
                loadDialogState.value = 1
            }
            return
        }
        // Waits 500 ms before refreshing. It then refreshes on the main thread, notifies the
        // monitor component, closes the dialog and calls onFinish.
        withContext(Dispatchers.IO) {
            delay(500)
            withContext(Dispatchers.Main) {
                // 刷新数据
                refreshDatas()
                // 通知监控组件工作模式已修改
                ServiceLocator.getInstance()
                    .getService(IMonitorCompoApi::class.java)?.onWorkModeChanged(deviceId)
                loadDialogState.postValue(1)
                onFinish.invoke()
            }
        }
    }

    private fun writeUserWorkMode(deviceId: String, mode: String): Flow<Boolean> {
        val writeable = IotDeviceWriteUtils.getInstance()
        // Bridges the callback to a flow. Each callback sends its result and cancels the producer
        // scope, and awaitClose keeps the block suspended until then.
        return channelFlow {
            writeable
                .setUserWorkMode(deviceId, mode, object : IotDeviceWriteUtils.WriteCallback {
                    override fun onSuccess() {
                        trySend(true)
                        cancel()
                    }

                    override fun onFailure(code: Int, msg: String) {
                        trySend(false)
                        cancel()
                    }
                })
            awaitClose { cancel() }
        }
    }

    private fun writeWorkMode(deviceId: String, mode: String): Flow<Boolean> {
        val writeable = IotDeviceWriteUtils.getInstance()
        // Same bridge as writeUserWorkMode, here for the setWorkMode call.
        return channelFlow {
            writeable
                .setWorkMode(deviceId, mode, object : IotDeviceWriteUtils.WriteCallback {
                    override fun onSuccess() {
                        trySend(true)
                        cancel()
                    }

                    override fun onFailure(code: Int, msg: String) {
                        trySend(false)
                        cancel()
                    }
                })
            awaitClose { cancel() }
        }
    }
}
