/*
 * Holds the choice of a sentinel-mode recording interval for one device: a fixed list of preset
 * seconds plus one custom entry, exposed as LiveData so that one entry at a time is marked
 * checked. Set contact first, because loadData and changeInterval quietly return without it.
 * loadData reads the cached interval and marks the matching entry, changeChecked moves the mark
 * when the user picks another entry, and changeInterval writes the new value to the device through
 * SetIntervalCallback. That callback updates the local device cache only on success.
 */
package com.landalia.device_setting.tdevice.record_interval

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.devicecache.DeviceInfoUtils
import app.playback.RecordIntervalBean
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.p2p.utils.LogUtils2
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils

class RecordIntervalVM : ABaseVM() {

    companion object {
        private const val TAG = "RecordIntervalVM"
    }

    /**
     * Reports the write result to block and, on success, copies interval into the cached writable
     * model of contactId so later reads of the cache match the device.
     */
    class SetIntervalCallback(private val contactId: String, private val block: (Boolean) -> Unit, private val interval: Int) :
        IotDeviceWriteUtils.WriteCallback {
        override fun onFailure(code: Int, reason: String) {
            block.invoke(false)
        }

        override fun onSuccess() {
            // If any step of the writable, autoWorkModel, setVal, SentinelMode chain is null, the
            // cache is left as it was, but block still receives true.
            val writable = DeviceInfoUtils.getInstance().getWritable(contactId)
            writable?.autoWorkModel?.setVal?.SentinelMode?.let { mode ->
                mode.interval = interval
                DeviceInfoUtils.getInstance().updateProWritable(contactId, writable)
            }
            block.invoke(true)
        }
    }

    /**
     * Must be set before loadData or changeInterval; both read contactId from it.
     */
    var contact: Contact? = null
    //选择的时长
    private val _invervals = MutableLiveData<MutableList<RecordIntervalBean>>(mutableListOf(
        RecordIntervalBean(second = 1,),
        RecordIntervalBean(second = 2,),
        RecordIntervalBean(second = 3,),
        RecordIntervalBean(second = 4,),
        RecordIntervalBean(second = 5,),
        RecordIntervalBean(second = -1, custom = true),
    ))
    /**
     * Entries 1 to 5 are presets matched by second; the entry with custom set carries a user value
     * in inputContent instead.
     */
    val invervals: LiveData<MutableList<RecordIntervalBean>> = _invervals

    /**
     * Interval read from the device cache by the last loadData, or null if none was found.
     */
    var oldInterval: Int? = null

    /**
     * 修改选中的时长（互斥）
     */
    fun changeChecked(checkedBean: RecordIntervalBean) {
        // Beans are matched by equality, not identity, so checkedBean must equal an entry of the
        // current list. The list is edited in place and then set again so observers are notified.
        val intervals = _invervals.value ?: return
        for ((index, interval) in intervals.withIndex()) {
            if (interval == checkedBean) {
                intervals[index] = interval.copy(checked = true)
            } else if (interval.checked) {
                intervals[index] = interval.copy(checked = false)
            }
        }
        _invervals.value = intervals
    }

    /**
     * 修改时长
     */
    fun changeInterval(interval: Int, block: (Boolean) -> Unit) {
        // Without a contact the call returns before writing, and block is never invoked.
        val contactId = contact?.contactId ?:return
        IotDeviceWriteUtils.getInstance()
            .setSentinelModeInterval(contactId, interval.toString(), SetIntervalCallback(contactId,block,interval))
    }

    /**
     * 加载数据
     */
    fun loadData() {
        val contact = contact
        if (contact == null) {
            LogUtils2.logDebug(TAG, "loadData contact == null")
            return
        }
        // If the cache holds no interval, nothing is marked and oldInterval keeps its earlier
        // value.
        val interval = DeviceInfoUtils.getInstance().getSentinelInterval(contact.contactId) ?: return
        oldInterval = interval
        // The bounds come from the list size (6), not from the preset values. For example, 3 is in
        // 1 until 6, so the bean with second 3 is checked. 8 is at least 6, so the custom bean is
        // checked with inputContent "8". A value of 0 or below checks nothing.
        _invervals.value?.let { invervals ->
            if (interval in 1..<invervals.size) {
                for ((index, bean) in invervals.withIndex()) {
                    if (bean.second == interval) {
                        invervals[index] = invervals[index].copy(checked = true)
                        break
                    }
                }
            } else if (invervals.size <= interval && interval <= Int.MAX_VALUE) {
                //切换自定义时长
                for ((index, bean) in invervals.withIndex()) {
                    if (bean.custom) {
                        invervals[index] = invervals[index].copy(checked = true, inputContent = interval.toString())
                        break
                    }
                }
            }
            // Setting the same mutated list again is what pushes the change to observers.
            _invervals.value = invervals
        }
    }
}
