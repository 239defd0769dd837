/*
 * Edits a device's timed switch schedule: initData loads the cached values into LiveData, the set
 * methods update them from the UI, and saveTimeSwitchParmVal writes them to the device and then to
 * the local cache if the write succeeds. After each change, enableSave compares the LiveData with
 * the cached values, so isEnableLD is true only while something differs. initData must run first,
 * because saving needs the device info that it loads.
 */
package com.landalia.device_setting.tdevice.turnon_off

import androidx.lifecycle.MutableLiveData
import app.componentlocator.ServiceLocator
import app.devicecache.DeviceInfoUtils
import app.bits.BitUtils
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.t_saas.bean.prowritable.TimeSwitchParm
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import logging.Logger2

class DevOffVM : ABaseVM() {

    companion object {
        private const val TAG = "DevOffVM"
    }

    /**
     * Stays null until initData finds stored parameters; a save treats it as on only when it is
     * exactly true, so null is saved the same as false.
     */
    val offStatus: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()

    val startTime = MutableLiveData<TimeBean>()
    val endTime = MutableLiveData<TimeBean>()
    /**
     * Weekday bitmask, changed one position at a time by setWeekSelect.
     */
    val weekSelect = MutableLiveData(0)

    /**
     * True while a write is in flight and false once the device answers either way; null before
     * the first save.
     */
    val loadingDialogLD = MutableLiveData<Boolean?>(null)

    private var devInfo: Contact? = null

    val isEnableLD = MutableLiveData(false)

    /**
     * Saving is enabled if any field differs from the cache; with no cached parameters every
     * compared value is null, so any non-null field counts as a change. Uses postValue rather than
     * setting the value, so the write callback can call it.
     */
    private fun enableSave() {
        val devInfo = devInfo
        val contactId = devInfo?.contactId ?: return
        val db = DeviceInfoUtils.getInstance().getWritable(contactId)
        val dbVal = db.timeSwitchParm?.setVal
        val isEnable = offStatus.value != dbVal?.hasOpen()
                || startTime.value?.toSeconds() != dbVal?.switchTime?.onTime
                || endTime.value?.toSeconds() != dbVal?.switchTime?.offTime
                || weekSelect.value != dbVal?.switchTime?.weekdayEn
        isEnableLD.postValue(isEnable)
    }

    /**
     * Fetches the device info through the service locator, which saving needs, then reads the
     * cached writable parameters for the same id.
     */
    fun initData(deviceId: String) {
        val devApi = ServiceLocator.getInstance().get(IDevListApi::class.java)
        devInfo = devApi?.obtainDevInfoWithDevId(deviceId)

        val db = DeviceInfoUtils.getInstance().getWritable(deviceId)
        val dbVal = db.timeSwitchParm?.setVal
        val dbTime = db.timeSwitchParm?.setVal?.switchTime
        // Without stored parameters the LiveData keep their initial values: offStatus and both
        // times stay null and weekSelect stays 0.
        if (dbVal == null || dbTime == null) {
            return
        }

        offStatus.value = dbVal?.hasOpen()

        // A missing time falls back to 0 seconds, shown as 0:00.
        startTime.value = TimeBean.fromSeconds(dbTime.onTime ?: 0)
        endTime.value = TimeBean.fromSeconds(dbTime.offTime ?: 0)
        weekSelect.value = dbTime.weekdayEn ?: 0
    }

    /**
     * Does nothing if initData found no device or contact id; missing fields are sent as zero, or
     * as false for offStatus.
     */
    fun saveTimeSwitchParmVal() {
        val devInfo = devInfo ?: return
        val contactId = devInfo.contactId ?: return
        val startTime = startTime.value?.toSeconds() ?: 0
        val endTime = endTime.value?.toSeconds() ?: 0
        val weekSelect = weekSelect.value ?: 0
        val offStatus = offStatus.value == true
        // offStatus true maps to 2; false or null maps to 1.
        val varSwitch = if (offStatus) 2 else 1
        val switchTime = TimeSwitchParm.SwitchTime(startTime, endTime, weekSelect)
        val timeSwitchParamSetVal = TimeSwitchParm.SetVal(switchTime, varSwitch)

        loadingDialogLD.postValue(true)
        // The SetVal is sent as its string form, and the same object goes into the cache on
        // success.
        IotDeviceWriteUtils.getInstance().setTimeSwitch(
            contactId,
            timeSwitchParamSetVal.toString(),
            object : IotDeviceWriteUtils.WriteCallback {
                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    loadingDialogLD.postValue(false)
                }

                // Caching the sent values before calling enableSave makes the UI values match the
                // cache, so isEnableLD turns false after a successful write.
                override fun onSuccess() {
                    loadingDialogLD.postValue(false)

                    val db = DeviceInfoUtils.getInstance().getWritable(contactId)
                    db.timeSwitchParm.setVal = timeSwitchParamSetVal
                    DeviceInfoUtils.getInstance().updateProWritable(contactId, db)
                    enableSave()
                }

            }
        )
    }

    fun setEndTime(endTime: TimeBean) {
        Logger2.info(TAG, "setEndTime endTime:$endTime")
        this.endTime.value = endTime
        enableSave()
    }

    fun setOffStatus(offStatus: Boolean) {
        Logger2.info(TAG, "setOffStatus offStatus:$offStatus")
        this.offStatus.value = offStatus
        enableSave()
    }

    fun setStartTime(startTime: TimeBean) {
        Logger2.info(TAG, "setStartTime startTime:$startTime")
        this.startTime.value = startTime
        enableSave()
    }

    /**
     * Passes the current mask (0 if null), the position and the checked flag to BitUtils.setBit
     * and stores the result.
     */
    fun setWeekSelect(position: Int, isChecked: Boolean) {
        weekSelect.value =
            BitUtils
                .setBit(weekSelect.value ?: 0, position, isChecked)
        Logger2.info(TAG, "setWeekSelect position:$position isChecked:$isChecked,weekSelectData:${weekSelect.value}")
        enableSave()
    }
}
