/*
 * Turns a device's cached white-light plan settings into list rows for a settings screen and
 * writes changes back to the device. Reads come from the DeviceInfoUtils cache; writes go through
 * IotDeviceWriteUtils, and each write gets a callback object that updates the cache on success.
 * The result of every completed write goes out on writeEndEvent. Manual plans hold six numbered
 * slots plus a master switch. The auto white-light plan keeps brightness, an open and off time in
 * seconds, a weekday value and an enable field whose bit 1 is the on/off state.
 */
package com.landalia.device_setting.tdevice.lightPlan

import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.numparse.parseInt
import app.devicecache.DeviceInfoUtils
import app.playback.SettingBaseItem
import app.playback.SettingItem
import app.toast.Toaster
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import java.util.Calendar
import eventlist.EventListItem

class WhiteLightPlanViewModel: BaseViewModel (){


    /**
     * Receives 0 after a successful write, or the callback's error code after a failed one. The
     * callbacks use postValue, so they can report from any thread.
     */
    var writeEndEvent = MutableLiveData<Int>()

    /**
     * A plan row is shown whenever its enable value is zero or more, so only a negative enable
     * hides the slot.
     */
    private fun getIsVisitable(plainStartTime: Int): Boolean {
        return plainStartTime >= 0
    }

    /**
     * Formats the plan's hour and minute as zero-padded "HH:mm", for example hour 7 and minute 5
     * give "07:05". A null plan gives null. If either field is null, the builder stays empty and
     * its empty text is returned.
     */
    private fun buildTime(plain: ProWritable.WhiteLightPlan.LightPlan.Plan?): String?{
        if (plain == null) return  null
        val startTimeHour = plain.planTime?.hour
        val startTimeMinute = plain.planTime?.minute
        val listOfNotNull = listOfNotNull(startTimeHour, startTimeMinute)

        //0时 0分 显示00:00
        val stringBuilder = StringBuilder()
        if (listOfNotNull.size == 2){
            if (startTimeHour!! < 10) stringBuilder.append("0")
            stringBuilder.append(startTimeHour)
            stringBuilder.append(":")
            if (startTimeMinute!! < 10) stringBuilder.append("0")
            stringBuilder.append(startTimeMinute)
        }
        return stringBuilder.toString()
    }

    /**
     * Builds the screen rows in a fixed order: the master switch with type 0, six plan rows with
     * types 1 to 6 that match the slot indexes used by enableSwitchPlan, and then the add row.
     * When the cache has no plan for the device, the list is empty.
     */
    fun getItems(deviceId: String):List<EventListItem>{
        val items = ArrayList<EventListItem>()
        val whiteLightPlan = DeviceInfoUtils.getInstance().getWhiteLightPlan(deviceId)
        if (whiteLightPlan != null) {

            val allPlanSwitch = SettingItem(4)
            allPlanSwitch.type = 0
            allPlanSwitch.name = AppBuildInfo.application.resources.getString(R.string.vq)
            allPlanSwitch.needSwitch = true
            // The master switch is on only when planEn equals 1; any other value shows it as off.
            allPlanSwitch.switchType = 1 == whiteLightPlan.lightPlan.planEn
            items.add(allPlanSwitch)

            val plan1 = SettingItem(4)
            plan1.type = 1
            plan1.name = buildTime(whiteLightPlan.lightPlan?.plan1)
            plan1.explanation = getLightStatus(whiteLightPlan.lightPlan?.plan1)
            plan1.isVisible = getIsVisitable(whiteLightPlan.lightPlan.plan1.enable)
            plan1.needSwitch = true
            plan1.switchType = whiteLightPlan.lightPlan.plan1.enable == 1
            items.add(plan1)

            val plan2 = SettingItem(4)
            plan2.type = 2
            plan2.name = buildTime(whiteLightPlan.lightPlan?.plan2)
            plan2.explanation = getLightStatus(whiteLightPlan.lightPlan?.plan2)
            plan2.isVisible = getIsVisitable(whiteLightPlan.lightPlan.plan2.enable)
            plan2.needSwitch = true
            plan2.switchType = whiteLightPlan.lightPlan.plan2.enable == 1
            items.add(plan2)

            val plan3 = SettingItem(4)
            plan3.type = 3
            plan3.name = buildTime(whiteLightPlan.lightPlan?.plan3)
            plan3.explanation = getLightStatus(whiteLightPlan.lightPlan?.plan3)
            plan3.isVisible = getIsVisitable(whiteLightPlan.lightPlan.plan3.enable)
            plan3.needSwitch = true
            plan3.switchType = whiteLightPlan.lightPlan.plan3.enable == 1
            items.add(plan3)

            val plan4 = SettingItem(4)
            plan4.type = 4
            plan4.name = buildTime(whiteLightPlan.lightPlan?.plan4)
            plan4.explanation = getLightStatus(whiteLightPlan.lightPlan?.plan4)
            plan4.isVisible = getIsVisitable(whiteLightPlan.lightPlan.plan4.enable)
            plan4.needSwitch = true
            plan4.switchType = whiteLightPlan.lightPlan.plan4.enable == 1
            items.add(plan4)

            val plan5 = SettingItem(4)
            plan5.type = 5
            plan5.name = buildTime(whiteLightPlan.lightPlan.plan5)
            plan5.explanation = getLightStatus(whiteLightPlan.lightPlan?.plan5)
            plan5.isVisible = getIsVisitable(whiteLightPlan.lightPlan.plan5.enable)
            plan5.needSwitch = true
            plan5.switchType = whiteLightPlan.lightPlan.plan5.enable == 1
            items.add(plan5)

            val plan6 = SettingItem(4)
            plan6.type = 6
            plan6.name = buildTime(whiteLightPlan.lightPlan.plan6)
            plan6.explanation = getLightStatus(whiteLightPlan.lightPlan?.plan6)
            plan6.isVisible = getIsVisitable(whiteLightPlan.lightPlan.plan6.enable)
            plan6.needSwitch = true
            plan6.switchType = whiteLightPlan.lightPlan.plan6.enable == 1
            items.add(plan6)

            val addItem = SettingBaseItem()
            addItem.text = AppBuildInfo.application.resources.getString(R.string.G5)
            // Adding a plan is allowed only while the master switch is on and fewer than six plans
            // are enabled. With six slots, the sixth enabled plan disables the row.
            addItem.enabled = 1==whiteLightPlan.lightPlan.planEn &&
                    DeviceInfoUtils.getInstance().getEnabledLightPlans(deviceId).size < 6
            items.add(addItem)

        }
        return items
    }

    // exit runs only when none of the arguments is null
    fun <R> notNull(vararg args: Any?, exit: () -> R): R? {
        // A call with no arguments also runs exit. A null result cannot tell a skipped call apart
        // from an exit that itself returned null.
        return if (args.filterNotNull().size == args.size) exit() else null
    }


    fun getAutoWhiteLightPlan(deviceId: String): Int {
        val autoWhiteLight =
            DeviceInfoUtils.getInstance().getAutoWhiteLight(deviceId)
        // Returns 0 when the device, its plan or its brightness is missing from the cache.
        return autoWhiteLight?.lightPlan?.brightness ?: 0
    }


    /**
     * Reads the off time as epoch seconds and drops its seconds part, so 3725 becomes 3720. A
     * missing value stays 0.
     */
    fun getAutoWhiteLightPlanEndTime(deviceId: String): Int {
        val calendar = Calendar.getInstance()
        val autoWhiteLight =
            DeviceInfoUtils.getInstance().getAutoWhiteLight(deviceId)
        calendar.timeInMillis = (autoWhiteLight?.lightPlan?.timePeriod?.offTime
            ?: 0) * 1000L
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return (calendar.timeInMillis / 1000).toInt()
    }

    /**
     * Works like the end-time getter but uses openTime, so both values are cut down to whole
     * minutes in the same way.
     */
    fun getAutoWhiteLightPlanStartTime(deviceId: String): Int {
        val calendar = Calendar.getInstance()
        val autoWhiteLight =
            DeviceInfoUtils.getInstance().getAutoWhiteLight(deviceId)
        calendar.timeInMillis = (autoWhiteLight?.lightPlan?.timePeriod?.openTime
            ?: 0) * 1000L
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return (calendar.timeInMillis / 1000).toInt()
    }

    fun getAutoWhiteLightWeek(deviceId: String): Int {
        val autoWhiteLight =
            DeviceInfoUtils.getInstance().getAutoWhiteLight(deviceId)
        return autoWhiteLight?.lightPlan?.timePeriod?.weekdayEn ?: 0
    }

    fun getAutoWhiteLightPlanEnable(deviceId: String): Boolean {
        val autoWhiteLight =
            DeviceInfoUtils.getInstance().getAutoWhiteLight(deviceId)
        // The shr call binds tighter than ==, so this tests whether enable shifted right by one
        // equals 1. Enable 2 or 3 gives true, while 6 gives false because bit 2 is still set after
        // the shift.
        return 1 == (autoWhiteLight?.lightPlan?.enable ?: 0) shr 1
    }


    /**
     * Returns one of two label strings depending on whether openLight equals 1. A null plan gives
     * null.
     */
    private fun getLightStatus(plain: ProWritable.WhiteLightPlan.LightPlan.Plan?): String? {
        return plain?.let {
            if (1 == it.openLight) {
                AppBuildInfo.application.resources.getString(R.string.qq)
            } else {
                AppBuildInfo.application.resources.getString(R.string.rq)
            }
        }
    }

    /**
     * Maps slot indexes 1 to 6 to the property path used for the raw write. Any other index gives
     * a null path.
     */
    private fun getPlanPath(index: Int): String? {
        var path: String? = null
        when (index) {
            1 -> path = "ProWritable.whiteLightPlan.setVal.plan1"
            2 -> path = "ProWritable.whiteLightPlan.setVal.plan2"
            3 -> path = "ProWritable.whiteLightPlan.setVal.plan3"
            4 -> path = "ProWritable.whiteLightPlan.setVal.plan4"
            5 -> path = "ProWritable.whiteLightPlan.setVal.plan5"
            6 -> path = "ProWritable.whiteLightPlan.setVal.plan6"
            else -> {}
        }
        return path
    }

    /**
     * In local mode, the full white-light plan object is sent, with planEn and a current time in
     * epoch seconds set on it. Otherwise only the bare "1" or "0" is sent. AllPlanCallback carries
     * the same value so the cache can be updated after the write.
     */
    fun openAllPlan(deviceId: String, isOpen: Boolean, isLocal: Boolean) {
        val planEnValue = if (isOpen) "1" else "0"
        var write = planEnValue
        if (isLocal) {
            val writable = DeviceInfoUtils.getInstance().getWritable(deviceId)
            val whiteLightPlan = writable.whiteLightPlan
            whiteLightPlan.lightPlan.planEn = planEnValue.parseInt()
            whiteLightPlan.time = (System.currentTimeMillis() / 1000).toInt()
            write = GsonUtils.toJson(whiteLightPlan)
        }
        IotDeviceWriteUtils.getInstance()
            .setWhiteLightPlanEnable(
                deviceId,
                write,
                AllPlanCallback(deviceId,this,planEnValue))
    }

    /**
     * Nothing is written, and no event is posted, when the cache has no plan at this index.
     */
    fun enableSwitchPlan(deviceId: String, index: Int, isOpen: Int, isLocal: Boolean) {
        val plain =
            DeviceInfoUtils.getInstance().getLightPlanByIndex(deviceId, index)
        if (plain != null) {
            val writeValue: String
            if (isLocal) {
                val writable = DeviceInfoUtils.getInstance().getWritable(deviceId)
                val whiteLightPlan = writable.whiteLightPlan
                // Local mode always sets the master planEn to 1 along with the slot's enable, and
                // sends whatever setLightPlanEnable returns.
                whiteLightPlan.lightPlan.planEn = "1".parseInt()
                val lightPlan =
                    DeviceInfoUtils.getInstance().setLightPlanEnable(whiteLightPlan, index, isOpen)
                writeValue = GsonUtils.toJson(lightPlan)
            } else {
                // Remote mode changes the cached plan object in place before the write, and sends
                // only that one plan as JSON.
                plain.enable = isOpen
                writeValue = GsonUtils.toJson(plain)
            }
            IotDeviceWriteUtils.getInstance().writeRawProperty(
                deviceId, getPlanPath(index), writeValue,
                PlanSwitchCallback(
                    deviceId,
                    index,
                    plain,
                    this,
                    plain,
                    isOpen))

        }
    }

    /**
     * Re-sends the plan's current brightness, times and weekdays, so the only thing this call
     * changes is the enable bit.
     */
    fun openAllAutoWhiteLightPlan(deviceId: String, isOpen: Boolean) {
        val plan =
            DeviceInfoUtils.getInstance().getAutoWhiteLight(deviceId).lightPlan
        val brightness = plan.brightness
        val timePeriod = plan.timePeriod
        val openTime = timePeriod.openTime
        val offTime = timePeriod.offTime
        val weekDay = timePeriod.weekdayEn
        setNewWhiteLightPlan(deviceId, brightness, openTime, offTime, weekDay,isOpen)
    }

    /**
     * Omitted arguments default to 0, so a call that gives only deviceId and isEnable clears the
     * brightness, both times and the weekdays.
     */
    fun setNewWhiteLightPlan(
        deviceId: String,
        brightness: Int = 0,
        startTime: Int = 0,
        endTime: Int = 0,
        weekly: Int = 0,
        isEnable: Boolean
    ) {
        val autoWhiteLight =
            DeviceInfoUtils.getInstance().getAutoWhiteLight(deviceId)
        val lightPlan = autoWhiteLight.lightPlan
        // bit 1 holds the on/off state of the plan
        lightPlan.enable = if (isEnable) lightPlan.enable or 0x02
        else lightPlan.enable and 0x02.inv()
        lightPlan.brightness = brightness
        val timePeriod = lightPlan.timePeriod
        timePeriod.openTime = startTime
        timePeriod.offTime = endTime
        timePeriod.weekdayEn = weekly
        // The cached object has already been changed by the lines above when it is serialized. The
        // callback gets that same object.
        val whiteProWritable = GsonUtils.toJson(autoWhiteLight)
        IotDeviceWriteUtils.getInstance()
            .setAutoWhiteLight(deviceId, whiteProWritable, AutoPlanCallback(deviceId,this,autoWhiteLight))
    }

    /**
     * Converts a time of day to seconds since midnight, so 7:30 gives 27000. Midnight gives 0, the
     * same value the formula would produce.
     */
    fun timeToTimestamp(hour: Int, minute: Int): Int {
        return if (hour == 0 && minute == 0) {
            0
        } else {
            val time = hour * 3600000L + minute * 60000L
            (time / 1000).toInt()
        }
    }

    /**
     * Reverses timeToTimestamp, so 27000 gives "07:30". Hours are not wrapped at 24, so 90000
     * gives "25:00". Zero or a negative value gives "00:00".
     */
    fun timestampToTime(timestamp: Int): String {
        if (timestamp > 0) {
            val millisecond = 1000L * timestamp
            //单位换算
            val hour = millisecond / 3600000
            val minute = millisecond % 3600000 / 60000
            return String.format("%02d:%02d", hour, minute)
        }
        return "00:00"
    }


    /**
     * Reports the result of an auto white-light write and, on success, also shows a short toast.
     */
    class AutoPlanCallback(
        private val deviceId: String,
        private val model: WhiteLightPlanViewModel,
        private val light: ProWritable.AutoWhiteLight?
    ) : IotDeviceWriteUtils.WriteCallback {
        override fun onSuccess() {
            val writable =
                DeviceInfoUtils.getInstance().getWritable(deviceId)
            writable?.apply {
                // The writable is saved back through updateProWritable only when both it and the
                // plan passed in are non-null. The event and the toast are posted either way.
                light?.let {
                    DeviceInfoUtils
                        .getInstance()
                        .updateProWritable(deviceId, this)
                }
            }
            Toaster.showShortResAlt(R.string.y7)
            model.writeEndEvent.postValue("0".parseInt())
        }

        override fun onFailure(errorCode: Int, errorMessage: String?) {
            model.writeEndEvent.postValue(errorCode)
        }
    }

    /**
     * Stores the plan slot in the cache after the write, whether the write succeeded or failed,
     * and then reports the outcome.
     */
    class PlanSwitchCallback(
        private val deviceId: String,
        private val index: Int,
        private val plan: ProWritable.WhiteLightPlan.LightPlan.Plan,
        private val model: WhiteLightPlanViewModel,
        private val target: ProWritable.WhiteLightPlan.LightPlan.Plan,
        private val enable: Int) : IotDeviceWriteUtils.WriteCallback {
        override fun onSuccess() {
            DeviceInfoUtils.getInstance().updateLightPlan(deviceId, index, plan)
            model.writeEndEvent.postValue("0".parseInt())
        }

        override fun onFailure(errorCode: Int, errorMessage: String?) {
            // Sets the slot's enable to the opposite of the requested value (0 becomes 1, anything
            // else becomes 0) before storing it.
            target.enable = if (enable == 0) 1 else 0
            DeviceInfoUtils.getInstance().updateLightPlan(deviceId, index, plan)
            model.writeEndEvent.postValue(errorCode)
        }
    }


    /**
     * After a successful master-switch write, copies planEn into the cached writable and saves it.
     * Failure only reports the error code and leaves the cache unchanged.
     */
    class AllPlanCallback(private val deviceId: String, private val model: WhiteLightPlanViewModel, private val planEnValue: String) :
        IotDeviceWriteUtils.WriteCallback {
        override fun onSuccess() {
            val writable = DeviceInfoUtils.getInstance().getWritable(deviceId)
            writable?.apply {
                whiteLightPlan?.let {
                    it.lightPlan.planEn = planEnValue.parseInt()
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, this)
                }
            }
            model.writeEndEvent.postValue("0".parseInt())
        }

        override fun onFailure(errorCode: Int, errorMessage: String?) {
            model.writeEndEvent.postValue(errorCode)
        }

    }

}
