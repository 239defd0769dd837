/*
 * Bridges DeviceSyncApi requests for the PRINODEX solution to the app's component APIs, each of
 * which is fetched from ServiceLocator at call time and may be absent. Each open method checks its
 * preconditions first: an application instance, sometimes PrinodexInitComponent.initialized, and
 * the required component API or local device record. It then usually marks the device as current
 * through IDevListApi.updateCurDevInfo before starting the target screen. Every outcome is
 * reported as Result2, and exceptions thrown while starting a screen are caught and returned as
 * Failure rather than propagated.
 */
package com.prinodex.impl_plugin.component

import android.app.Application
import android.os.Bundle
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.gw.gwiotapi.entities.AlarmOptions
import com.gw.gwiotapi.entities.DeviceOptions
import com.gw.gwiotapi.entities.DeviceOptions2
import com.gw.gwiotapi.entities.EventOptions
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.Solution
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.api_share_dev.master.IMasterShareDevApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.contact.Contact
import device.api.DeviceSyncApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.milliseconds
import logging.Logger2

object PrinodexPluginComponent: DeviceSyncApi {

    /**
     * Marks this implementation as the PRINODEX solution for DeviceSyncApi.
     */
    override val solution = Solution.PRINODEX

    /**
     * Runs once, on the first access to this object, so the log entry marks when the component was
     * first used.
     */
    init {
        Logger2.info("PrinodexPluginComponent","PrinodexPluginComponent-init")
    }

    /**
     * Adapts the readDevice callback to the channel that openHome waits on; with a capacity-1
     * channel the first result is buffered even if the callback fires before receive is called.
     */
    private fun sendReadResult(resultFlow: Channel<Boolean>, suc: Boolean) {
        resultFlow.trySendBlocking(suc)
    }

    /**
     * Builds a monitor launch config holding only the device id and starts the monitor screen; it
     * fails only when IMonitorCompoApi is not registered, without catching exceptions from the
     * start call itself.
     */
    fun openMonitor(w1: DeviceOptions2, application: Application): Result2<Unit> {
        val deviceId = w1.device.deviceId
        val launchConfig = MonitorLaunchConfig.Builder()
            .setDeviceId(deviceId)
            .build()

        val monitorCompoApi = ServiceLocator.getInstance().getApi(IMonitorCompoApi::class.java)
        if (monitorCompoApi != null) {
            monitorCompoApi.startMonitorActivity(application, launchConfig)
            return Result2.Success()
        } else {
            return Result2.Failure("IMonitorCompoApi == null")
        }
    }



    /**
     * Opens the monitor screen for a device after it is known locally and has been read. The steps
     * are: ensure the device is in the local list, make it current, wait for a read result, then
     * launch. The launch happens whether the read reports true or false.
     */
    override suspend fun openHome(opts: DeviceOptions2): Result2<Unit> {
        val application = AppBuildInfo.application ?: return Result2.Failure("AppBuildInfo.application == null")
        if (!PrinodexInitComponent.initialized) {
            return Result2.Failure("InitComponent has not inited")
        }
        try {
            PrinodexInitComponent.devListLoader

            val deviceId = opts.device.deviceId
            val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            val contact = devListApi?.obtainDevInfoWithDevId(deviceId)
            // If the device is not found locally, this suspends until the device list has loaded;
            // when devListApi is null, contact is null too, so the wait also happens then.
            if (contact == null) {
                PrinodexInitComponent.awaitDevList() // 本地未找到设备时等待设备列表加载
            }
            devListApi?.updateCurDevInfo(opts.device.deviceId)

            val compoApi = ServiceLocator.getInstance().getApi(IDevIotReadApi::class.java)
            // Capacity 1 so the callback's first result is stored without waiting for a receiver.
            val channel = Channel<Boolean>(1)
            val f: (Boolean) -> Unit = { sendReadResult(channel, it) }
            compoApi?.readDevice(opts.device.deviceId, f)
            // 等待设备读取结果，最多1秒
            withTimeout(1000.milliseconds) {
                Logger2.debug("PrinodexPluginComponent","openHome timeout")
                channel.receive()
            }
            return openMonitor(opts, application)
        } catch (e: Exception) {
            return Result2.Failure(e)
        }
    }

    /**
     * Requires both the local device record and IStartDevSettingApi. It marks the device current
     * before opening settings, and returns Failure when the settings API is missing.
     */
    override suspend fun openDeviceSettingPage(device: IDevice): Result2<Unit> {
        val context = AppBuildInfo.application ?: return Result2.Failure("context is null")
        val compoApi: IDevListApi? = ServiceLocator.getInstance().getApi(IDevListApi::class.java)

        if (compoApi == null) {
            return Result2.Failure("CompoApi devListApi is null")
        }

        val contact : Contact = compoApi.getDevInfoWithDevId(device.deviceId) ?: return Result2.Failure("contact is null")
        compoApi.updateCurDevInfo(device.deviceId)
        val compoApi2 = ServiceLocator.getInstance().getApi(IStartDevSettingApi::class.java)
        if (compoApi2 != null) {
            try {
                compoApi2.startTDevSetting(
                    context,
                    contact)
            }catch (e: Exception){
                Logger2.debug("PrinodexPluginComponent","openDeviceSettingPage exception:${e.message}")
                return Result2.Failure(e)
            }

            return Result2.Success()
        }
        return Result2.Failure("not implement yet")
    }
    /**
     * The same device is made current before either screen opens, so the event screens see it as
     * the selected device.
     */
    override suspend fun openEventsPage(opts: EventOptions): Result2<Unit> {
        val compoApi = ServiceLocator.getInstance().getApi(IQuateMexApi::class.java)
        if (compoApi == null) {
            Logger2.debug("PrinodexPluginComponent","IQuateMexApi api == null")
            return Result2.Failure("IQuateMexApi api == null")
        }
        //有事件id时直接跳转告警详情界面，否则打开智能守护界面
        try {
            val eventId = opts.eventId
            val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            devListApi?.updateCurDevInfo(opts.device.deviceId)
            // A non-null but empty eventId is treated like a missing one and falls through to the
            // general screen.
            if (eventId != null && eventId.isNotEmpty()) {
                compoApi.openQuateMexActivityByEvtId(AppBuildInfo.application,opts.device.deviceId,eventId)
            } else {
                compoApi.startQuateMexActivity(AppBuildInfo.application,opts.device.deviceId)
            }
            return Result2.Success()
        } catch (e: Exception) {
            return Result2.Failure(e)
        }
    }

    /**
     * Uses the same settings entry point as openDeviceSettingPage but with four extra boolean
     * arguments. Unlike that method, it does not call updateCurDevInfo first.
     */
    override suspend fun openDeviceInfoPage(device: IDevice): Result2<Unit> {
        val context = AppBuildInfo.application ?: return Result2.Failure("context is null")
        val compoApi: IDevListApi? = ServiceLocator.getInstance().getApi(IDevListApi::class.java)

        if (compoApi == null) {
            return Result2.Failure("CompoApi devListApi is null")
        }

        val contact : Contact = compoApi.getDevInfoWithDevId(device.deviceId) ?: return Result2.Failure("contact is null")
        val compoApi2 = ServiceLocator.getInstance().getApi(IStartDevSettingApi::class.java)
        if (compoApi2 != null) {
            try {
                compoApi2.startTDevSetting(
                    context,
                    contact,
                    false,
                    false,
                    false,
                    true)
            } catch (e: Exception) {
                return Result2.Failure(e)
            }
            return Result2.Success()
        }
        return Result2.Failure("not implement yet")
    }

    /**
     * 共享界面  共享列表
     */
    override suspend fun openDevSharePage(opt: DeviceOptions): Result2<Unit> {
        // Fails early, in order, on: no application, init not finished, no IDevListApi, device not
        // in the local list, no IMasterShareDevApi. Only then is the share screen started.
        val application = AppBuildInfo.application ?: return Result2.Failure("AppBuildInfo.application == null")
        if (!PrinodexInitComponent.initialized) {
            return Result2.Failure("InitComponent has not inited")
        }
        val device = opt.device
        val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java) ?: return Result2.Failure("not found compo IDevListApi::class")
        val contact = devListApi.getDevInfoWithDevId(device.deviceId) ?: return Result2.Failure("not found device from local")
        val masterShareDevApi = ServiceLocator.getInstance().getApi(IMasterShareDevApi::class.java) ?: return Result2.Failure("not found compo IMasterShareDevApi::class")
        try {
            // Runs inside the try, so any exception from the login check becomes a Failure and the
            // share screen is not started.
            UserComponent.checkLogin()
            val bundle = Bundle()
            masterShareDevApi.startShareDeviceActivity(application,contact,bundle)
        } catch (e: Exception) {
            return Result2.Failure(e)
        }
        return Result2.Success()
    }

    /**
     * The device is made current if IDevListApi exists, but a missing IPlaybackCompoApi still
     * returns Failure after that update.
     */
    override suspend fun openPlayback(opts: AlarmOptions): Result2<Unit> {
        val application = AppBuildInfo.application ?: return Result2.Failure("AppBuildInfo.application == null")
        if (!PrinodexInitComponent.initialized) {
            return Result2.Failure("InitComponent has not inited")
        }

        val device = opts.device

        val deviceId = device.deviceId
        val eventId = opts.alarmId
        val startTime = opts.startTime
        // The end time passed on is the alarm's start time.
        val endTime = startTime

        val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
        devListApi?.updateCurDevInfo(opts.device.deviceId)
        val playbackCompoApi = ServiceLocator.getInstance().getApi(IPlaybackCompoApi::class.java) ?: return Result2.Failure("playbackCompoApi == null")
        try {
            // A null start time is passed as 0L; for example, opts.startTime == null gives
            // startPlaybackActivity(application, deviceId, false, 0L).
            playbackCompoApi.startPlaybackActivity(application,deviceId,false,endTime ?: 0L)
        } catch (e: Exception) {
            return Result2.Failure(e)
        }

        return Result2.Success()
    }
}
