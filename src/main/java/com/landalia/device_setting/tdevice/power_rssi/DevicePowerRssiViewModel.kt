/*
 * Holds the state behind a device's battery and signal screen: it requests battery or signal
 * history, turns it into a chart configuration, and formats battery, signal, bandwidth and
 * speed-test values for display. getDeviceBatterySignal starts the request through
 * processDevicePowerRssiFlow and hands the stream to DeviceBatterySignalCollector, which calls
 * back into handleData and posts to this class's LiveData fields. The isBattery and isWeek flags
 * given to the request are also given to the collector, so the chart is built in the same mode as
 * the query.
 */
package com.landalia.device_setting.tdevice.power_rssi

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.datetime2.TimeZoneUtils
import app.devicecache.DeviceInfoUtils
import app.locale2.DeviceUtils2
import app.numparse.parseInt
import app.playback.ChartConfig
import app.playback.ImageSeeCache
import app.utils.DensityUtils
import com.google.gson.JsonObject
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.device_setting.tdevice.power_rssi.entity.DevicePowerRssi
import com.landalia.device_setting.tdevice.power_rssi.entity.DevicePowerRssiEntity
import com.landalia.device_setting.tdevice.view.XAxisType
import com.landalia.iotvideo.entity.DevSpeedTestResult
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DevicePowerRssiViewModel : ABaseVM() {

    companion object {
        const val TAG = "DevicePowerRssiViewModel"
        /**
         * Marker value that clamp and strengthCalculation return unchanged, so it reaches the
         * chart points without being pulled into the 0..100 range.
         */
        const val ERROR_CODE_NO_POINT = 0xFFFF
        const val DEVICE_RSSI_ZERO = 0
        const val ONE_WEEK = 7
        const val ONE_DAY = 24
        /**
         * QUERY_TYPE_TCP and QUERY_BANDWIDTH_2M are only passed to startDeviceSpeedTest. The other
         * QUERY_ codes are what isBattery and isHour send in the history request.
         */
        const val QUERY_TYPE_TCP = 0x1
        const val QUERY_BATTERY_LEVEL = 0x0
        const val QUERY_RSSI = 0x1
        const val QUERY_HOUR = 0x0
        const val QUERY_DAY = 0x1

        const val QUERY_BANDWIDTH_2M = 0x2

        const val FORMAT_DAY_LOCAL = "MM/dd"

        const val FORMAT_DAY = "yyyyMMdd"
    }


    /**
     * The collector writes data here on a code-0 response and null otherwise.
     * devicePowerRssiExceptionLiveData gets null on success and an error value on failure.
     */
    val devicePowerRssiLiveData = MutableLiveData<DevicePowerRssi?>()
    val devicePowerRssiStatisticsLiveData = MutableLiveData<ChartConfig?>()
    val devicePowerRssiExceptionLiveData = MutableLiveData<Int?>()

    private val _devSpeedTestResultLD = MutableLiveData<DevSpeedTestResult>()
    val devSpeedTestResultLD: LiveData<DevSpeedTestResult> = _devSpeedTestResultLD

    /**
     * Builds the chart from the history and posts it, and does nothing when the entity or its data
     * is null. In weekly mode each key is parsed as yyyyMMdd, relabelled MM/dd, and its point is
     * keyed from 1. In daily mode the last two characters of each key are read as the hour, and
     * points are keyed from 0. Keys are visited in the history map's own iteration order.
     */
    fun handleData(deviceRssi: DevicePowerRssiEntity?, isBattery: Boolean, isWeek: Boolean) {
        deviceRssi?.data?.let {
            val resultPoint = mutableMapOf<Int, Int>()
            val resultText = mutableListOf<String>()
            var count = 0
            if (isWeek) {
                val sdf = SimpleDateFormat(FORMAT_DAY, Locale.getDefault())
                val sdf2 = SimpleDateFormat(FORMAT_DAY_LOCAL, Locale.getDefault())
                it.history.keys.forEach { obj ->
                    count++
                    val date = sdf.parse(obj)
                    date?.let { d ->
                        resultText.add(sdf2.format(d))
                    }
                    // Battery values are clamped as they are. Signal values are first rescaled by
                    // strengthCalculation and then clamped to 0..100.
                    it.history[obj]?.let { strength ->
                        resultPoint[count] = if (isBattery) clamp(strength) else clamp(strengthCalculation(strength))
                    }
                }
            } else {
                it.history.keys.forEach { obj ->
                    count++
                    val time = obj.takeLast(2).parseInt()
                    // Only odd hours get a label, matching the twelve columns set below. For
                    // example, a key ending in 13 adds the label 13, while one ending in 14 adds
                    // no label but still adds a point.
                    if (time % 2 != 0) {
                        resultText.add("${time}")
                    }
                    it.history[obj]?.let { strength ->
                        resultPoint[count - 1] = if (isBattery) clamp(strength) else clamp(strengthCalculation(strength))
                    }
                }
            }

            val chartConfig = ChartConfig(
                startMargin = DensityUtils.dp2px(AppBuildInfo.application, 5f).toFloat(), // 左边距
                bottomMargin = DensityUtils.dp2px(AppBuildInfo.application, 15f).toFloat(), // 底部边距
                rightMargin = if (isBattery) DensityUtils.dp2px(AppBuildInfo.application, 33f).toFloat() else DensityUtils.dp2px(AppBuildInfo.application, 5f).toFloat(),
                columnCount = if (isWeek) ONE_WEEK else ONE_DAY / 2, // X轴数据的条数
                rows = 5,
                rightTextShow = isBattery, // 右侧文字
                pointColorDefault = !isBattery, // 点的颜色
                dataPoints = resultPoint, // map  key为条数，value百分比
                xText = resultText, // 底部时间
                xAxisType = if (isWeek) {
                    XAxisType.DAYS7
                } else {
                    XAxisType.HOURS24
                }
            )
            devicePowerRssiStatisticsLiveData.postValue(chartConfig)
        }
    }

    /**
     * @param value true 是电量  0
     *              false 是信号   1
     */
    private fun isBattery(value: Boolean): Int {
        return if (value) {
            QUERY_BATTERY_LEVEL
        } else {
            QUERY_RSSI
        }
    }

    /**
     * @param value true 是一周   7
     *              false 是24小时    24
     */
    private fun isWeek(value: Boolean): Int {
        return if (value) {
            ONE_WEEK
        } else {
            ONE_DAY
        }
    }

    /**
     * @param value true 按小时  0
     *              false 按天   1
     */
    private fun isHour(value: Boolean): Int {
        return if (value) {
            QUERY_HOUR
        } else {
            QUERY_DAY
        }
    }

    /**
     * 信号强度计算, 乘以4   扩大4倍
     */
    private fun strengthCalculation(strength: Int): Int {
        // Rescales a raw signal value as (strength + 105) * 4, with a floor of 0. For example, -80
        // gives 100, -95 gives 40, and -110 gives -20, which the floor raises to 0. Values above
        // 100 are left for clamp.
        if (strength == ERROR_CODE_NO_POINT) return strength
        val value = (strength + 105) * 4
        if (value < 0) {
            return 0
        }
        return value
    }

    /**
     * 时区 （分钟）
     */
    private fun timeZoneMinute(): Int {
        // The offset in hours is multiplied by 60 and truncated to Int, so 5.5 gives 330 and -3.5
        // gives -210.
        val timeZoneOffsetHours = TimeZoneUtils.getTimeZoneOffsetHours()
        return (timeZoneOffsetHours * 60).toInt()
    }

    /**
     * 上下结果限制
     */
    fun clamp(pointValue: Int, minValue: Int = 0, maxValue: Int = 100): Int {
        // The marker is returned before the bounds checks. With the default bounds, 130 becomes
        // 100, -5 becomes 0, and 42 stays 42.
        if (pointValue == ERROR_CODE_NO_POINT) return pointValue
        if (pointValue > maxValue) {
            return maxValue
        }
        if (pointValue < minValue) {
            return minValue
        }
        return pointValue
    }

    /**
     * 是否可以点击测速按钮
     */
    fun getCanClickTestSpeed(deviceId: String): Boolean {
        // Returns true only when the stored time is earlier than today's local midnight, so any
        // time recorded since midnight today gives false.
        val timeMillis = ImageSeeCache.instance.getClickTestSpeed(deviceId)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return timeMillis < calendar.timeInMillis
    }

    /**
     * 设备电池电量
     */
    fun getDeviceBattery(deviceId: String): String {
        val batteryValue = DeviceInfoUtils.getInstance().getBattery(deviceId)
        // Formats the cached battery value as an integer followed by a percent sign, using the
        // default locale of String.format.
        return String.format("%d%s", batteryValue.toInt(), "%")
    }

    /**
     * 设备网络信号
     */
    fun getRssiQuality(deviceId: String): String {
        val service = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)
        // Stays 0 when IDevModelInfoApi is not registered, which gives an empty string below.
        var rssiValue = DEVICE_RSSI_ZERO
        if (service != null) {
            rssiValue = service.getSignalRssi(deviceId)
        }
        return when {
            rssiValue == DEVICE_RSSI_ZERO -> { // 信号值为0
                ""
            }
            // Bands are checked from strongest down, and each takes values above its threshold.
            // For example, -80 matches the first band, -90 the second, -100 the fourth, and -104
            // or lower falls to the last.
            rssiValue > -86 -> {
                AppBuildInfo.application.getString(R.string.he)
            }
            rssiValue > -92 -> {
                AppBuildInfo.application.getString(R.string.ie)
            }
            rssiValue > -98 -> {
                AppBuildInfo.application.getString(R.string.je)
            }
            rssiValue > -104 -> {
                AppBuildInfo.application.getString(R.string.ke)
            }
            else -> {
                AppBuildInfo.application.getString(R.string.le)
            }
        }
    }

    fun getCurrentBandwidth(currentBandwidth: Double?): Int {
        // Null and zero both give 0. Any other value is multiplied by 1024 and truncated, so 1.5
        // gives 1536.
        return when {
            currentBandwidth == null -> {
                DEVICE_RSSI_ZERO
            }
            currentBandwidth == DEVICE_RSSI_ZERO.toDouble() -> {
                DEVICE_RSSI_ZERO
            }
            else -> {
                (currentBandwidth * 1024).toInt()
            }
        }
    }

    fun isCharging(deviceId: String): Boolean {
        val charging = DeviceInfoUtils.getInstance().getCharging(deviceId)
        return charging == 1
    }

    /**
     * 秒数==》小时、分、秒
     */
    fun timeToMMSS(time: Int, context: Context): String {
        // Zero or negative seconds give an empty string. The listed Chinese language codes use
        // localized unit strings with no spaces, and other languages use h, m and s separated by
        // spaces. For example, 3725 seconds gives 01h 02m 05s, while 125 seconds has no hour part
        // and gives 02m 05s.
        if (time <= 0) return ""
        var timeResult = ""
        val nowLanguage = DeviceUtils2.getLanguage(context)
        val isChina = if (nowLanguage == "zh-rCN"
            || nowLanguage == "zh-rHK"
            || nowLanguage == "zh-rTW"
            || nowLanguage == "zh"
        ) {
            true
        } else {
            false
        }
        val h = if (isChina) {
            "${context.getString(R.string.sp)}"
        } else {
            "h"
        }
        val m = if (isChina) {
            "${context.getString(R.string.g)}"
        } else {
            "m"
        }
        val s = if (isChina) {
            "${context.getString(R.string.o3)}"
        } else {
            "s"
        }
        val hour: Int = time / 3600
        val minute: Int = (time % 3600) / 60
        val second: Int = time % 60

        if (hour > 0) {
            if (isChina) {
                timeResult = String.format(Locale.getDefault(), "%02d%s%02d%s%02d%s", hour, h, minute, m, second, s)
            } else {
                timeResult = String.format(Locale.getDefault(), "%02d%s %02d%s %02d%s", hour, h, minute, m, second, s)
            }

        } else {
            if (isChina) {
                timeResult = String.format(Locale.getDefault(), "%02d%s%02d%s", minute, m, second, s)
            } else {
                timeResult = String.format(Locale.getDefault(), "%02d%s %02d%s", minute, m, second, s)
            }
        }
        return timeResult
    }

    /**
     * 设备电池、信号
     */
    fun getDeviceBatterySignal(deviceId: String?, isBattery: Boolean, isHour: Boolean, isWeek: Boolean) {
        // Posts 2 before the request, and the collector posts 1 once a success or failure arrives.
        // The coroutine runs in viewModelScope, so collection stops when the view model is
        // cleared.
        loadDialogState.postValue(2)
        viewModelScope.launch {
            processDevicePowerRssiFlow(deviceId, isBattery, isHour, isWeek).collect(DeviceBatterySignalCollector(this@DevicePowerRssiViewModel, isBattery, isWeek))
        }
    }

    /**
     * 设备网络是否是4g
     */
    fun is4GDevice(deviceId: String): Boolean {
        return DeviceInfoUtils.getInstance().isSimModuleAvailable(deviceId)
    }

    /**
     * 获取上次测速的时间
     */
    fun getSpeedTime(context: Context, deviceId: String): String {
        val timeMillis = ImageSeeCache.instance.getClickTestSpeed(deviceId)
        // A zero or negative stored time gives an empty string. Otherwise a prefix string is
        // followed by the time formatted as yyyy-MM-dd HH:mm.
        val resultTime = if (timeMillis > 0) {
            "${context.getString(R.string.qe)}${DateUtils.formatLocalized(timeMillis, "yyyy-MM-dd HH:mm")}"
        } else {
            ""
        }
        return resultTime
    }

    /**
     * 按次数格式化结果文本，需要国际化
     */
    fun getResultToTimes(result: Int, context: Context): String {
        // Uses count-based ICU formatting when the service is registered and returns a value.
        // Otherwise it falls back to the unformatted string resource.
        val i = ServiceLocator.getInstance().get(IComposeIcuFormatApi::class.java)
        if (i != null) {
            val formatIcuText = i.formatIcuText(R.string.Bd, context, result)
            if (formatIcuText != null) {
                return formatIcuText
            }
        }
        return context.getString(R.string.Bd)
    }


    /**
     * 开始测速
     */
    fun startDeviceSpeed(deviceId: String?) {
        // A null device id is sent as an empty string.
        IoTVideoInitializer.getP2pAlgorithm().startDeviceSpeedTest(deviceId ?: "", QUERY_TYPE_TCP, QUERY_BANDWIDTH_2M)
    }


    /**
     * 设备与app的网络、电量请求
     */
    fun processDevicePowerRssiFlow(deviceId: String?, isBattery: Boolean, isHour: Boolean, isWeek: Boolean): Flow<HttpAction<JsonObject>> {
        // Uses the account manager from AccountMgrApi when that service is registered, and the
        // default instance otherwise. The booleans become codes: 0 for battery or 1 for signal, 0
        // for hourly or 1 for daily, and 7 or 24 for the range. The local time-zone offset is sent
        // in minutes.
        val iAccountMgrServiceApi = ServiceLocator.getInstance().get(AccountMgrApi::class.java)
        val defaultMgr = AccountMgrInstance.YOSEE.get()
        val accountMgr = if (iAccountMgrServiceApi != null) iAccountMgrServiceApi.getAccountMgr() else defaultMgr
        val service = accountMgr.httpService
        val result = service.devicePowerRssiFlow(
            deviceId, isBattery(isBattery), isHour(isHour), isWeek(isWeek), timeZoneMinute()
        )
        return result
    }
}
