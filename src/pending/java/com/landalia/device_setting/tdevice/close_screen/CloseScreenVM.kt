/*
 * Backs the screen-off time screen by building the selectable durations from cached device
 * settings and sending a new duration to the device. changeCloseScreenTime goes through
 * DeviceCommandSender. On success it writes the value into the CloudSettingsStore copy, so a
 * following initSettingItems call marks the new choice. Results reach the caller as an int code,
 * with 0 meaning success.
 */
package com.landalia.device_setting.tdevice.close_screen

import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.bean.prowritable.ScreenSwitch
import com.fenrano.libzxing.R
import app.context.AppContextHolder
import qc.CloseTimeItem
import va.CloudSettingsStore
import wk.DeviceCommandSender
import x4.LogUtil

class CloseScreenVM : ABaseVM() {
    fun changeCloseScreenTime(deviceId: String, time: Int, listener: (Int) -> Unit) {
        // The seconds are sent as a decimal string, so 180 becomes "180".
        DeviceCommandSender.Companion.instance.setScreenOffTime(deviceId, time.toString(), object : DeviceCommandSender.CommandCallback {
            // The sender's code is passed through unchanged; the message is only logged indirectly
            // by the id and time, and the cache is left untouched.
            override fun onWriteFailed(code: Int, msg: String?) {
                LogUtil.log(TAG, "changeCloseScreenTime onWriteFailed: " + deviceId + ", time = " + time)
                listener.invoke(code)
            }

            override fun onWriteSuccess() {
                LogUtil.log(TAG, "changeCloseScreenTime success: " + deviceId + ", time = " + time)
                // Keep the cached device settings in line with the value just written
                val proWritable: ProWritable? = CloudSettingsStore.Companion.instance().getProWritable(deviceId)
                // If the cached settings or any nested level is missing, nothing is saved but
                // success is still reported, so a rebuilt list keeps the previous mark.
                if (proWritable != null) {
                    val screenSwitch: ScreenSwitch? = proWritable.screenSwitch
                    if (screenSwitch != null) {
                        val data: ScreenSwitch.Data? = screenSwitch.data
                        if (data != null) {
                            data.screenOffT = time
                            CloudSettingsStore.Companion.instance().saveProWritable(deviceId, proWritable)
                        }
                    }
                }
                listener.invoke(0)
            }
        })
    }

    // Builds the screen-off duration options (in seconds), marking the one currently set
    fun initSettingItems(deviceId: String): MutableList<CloseTimeItem> {
        // Labels are a number plus a localized unit, so the 60-second option shows 1 with the
        // minute string. The -1 option comes last with its own label. If the stored time matches
        // none of 15, 30, 60, 180, 300 or -1, no row is selected.
        val items: MutableList<CloseTimeItem> = ArrayList()
        val item15: CloseTimeItem = CloseTimeItem(8)
        item15.text = 15.toString() + AppContextHolder.getAppContext().getString(R.string.second)
        item15.selected = getSelectType(deviceId, 15)
        item15.time = 15
        items.add(item15)
        val item30 = CloseTimeItem(8)
        item30.text = 30.toString() + AppContextHolder.getAppContext().getString(R.string.second)
        item30.time = 30
        item30.selected = getSelectType(deviceId, 30)
        items.add(item30)
        val item60 = CloseTimeItem(8)
        item60.text = 1.toString() + AppContextHolder.getAppContext().getString(R.string.minute)
        item60.time = 60
        item60.selected = getSelectType(deviceId, 60)
        items.add(item60)
        val item180 = CloseTimeItem(8)
        item180.text = 3.toString() + AppContextHolder.getAppContext().getString(R.string.minute)
        item180.time = 180
        item180.selected = getSelectType(deviceId, 180)
        items.add(item180)
        val item300 = CloseTimeItem(8)
        item300.text = 5.toString() + AppContextHolder.getAppContext().getString(R.string.minute)
        item300.time = 300
        item300.selected = getSelectType(deviceId, 300)
        items.add(item300)
        val itemNever = CloseTimeItem(8)
        itemNever.text = AppContextHolder.getAppContext().getString(R.string.AA2740)
        itemNever.time = -1
        itemNever.selected = getSelectType(deviceId, -1)
        items.add(itemNever)
        return items
    }

    // True when the device's stored screen-off time equals the given value
    private fun getSelectType(targetId: String, type: Int): Boolean {
        // Read from the store on every call, so building the list performs one lookup per option.
        val screenOffTime: Int = CloudSettingsStore.Companion.instance().screenOffTime(targetId)
        return screenOffTime == type
    }

    companion object {
        private const val TAG: String = "CloseScreenVM"
    }
}
