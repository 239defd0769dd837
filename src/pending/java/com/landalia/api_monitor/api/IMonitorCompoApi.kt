package com.landalia.api_monitor.api

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.landalia.api_monitor.constants.MonitoringType
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.global.constants.FreeVideoType
import monitorcallback.MultiMonitorCallback

@ApiImpl(apiImplPath = "com.landalia.impl_monitor.api_impl.MonitorCompoApiImpl")
interface IMonitorCompoApi : LifecycleMountable {

    /**
     * Read-only through this interface; setMonitoringType is the way to change it.
     */
    val monitoringType: MonitoringType

    fun getSingleMonitoringDeviceId(): String

    fun getMultiMonitoringDeviceIdList(): List<String>

    /**
     * Accepts a null id, so callers without a device id can still ask.
     */
    fun isSingleMonitoring(deviceId: String?): Boolean

    /**
     * Both id lists default to null, so a caller passes only the one that matches the type.
     */
    fun setMonitoringType(
        type: MonitoringType,
        singleMonitoringDeviceId: String? = null,
        multiMonitoringDeviceIdList: List<String>? = null
    )

    fun openCloud(deviceId: String, smartAlert: Boolean, openCloudDirect: Boolean)

    fun openSmartAlert(deviceId: String, isFromDevSettings: Boolean, showToast: Boolean)

    fun notifyDeviceInfoChange(deviceId: String)

    fun notifyDeviceNameChange(deviceId: String, name: String)

    fun isMonitoring(): Boolean

    fun getDeviceIconAdapter(deviceId: String): RecyclerView.Adapter<*>

    fun getDevMonitorVoiceState(deviceId: String): Boolean

    fun setDevMonitorVoiceState(deviceId: String, isOpen: Boolean)

    fun haveShowLandGuide(): Boolean

    fun showLandGuideFinish()

    fun onTalkModeChanged(deviceId: String)

    fun onWorkModeChanged(deviceId: String)

    fun onDevAiDetectUpdate(deviceId: String, aiDetect: Boolean, open: Boolean)

    fun onCloseUpChanged(deviceId: String)

    /**
     * Write changes back through setMonitorLayoutCamList instead of relying on mutating the
     * returned list.
     */
    fun getMonitorLayoutCamList(deviceId: String): MutableList<Int>

    fun setMonitorLayoutCamList(deviceId: String, list: MutableList<Int>)

    fun onFinishMonitor(devId: String)

    /**
     * Nullable, even though setMonitorTopCamId accepts only a non-null camera id.
     */
    fun getMonitorTopCamId(deviceId: String): Int?

    fun setMonitorTopCamId(deviceId: String, camId: Int)

    fun getPlayerFragment(deviceId: String, camId: Int): Fragment

    fun onSelectTypeClick(deviceId: String, index: Int, isPlayer: Boolean)

    fun getRecordCacheSuccess(deviceId: String): Boolean

    fun saveRecordCacheFailed(deviceId: String, cacheSuccess: Boolean)

    /**
     * deviceId may be null, and callers must handle a null result when no dialog is returned.
     */
    fun onFreeVideoClick(
        host: Activity,
        deviceId: String?,
        type: FreeVideoType,
        btnText: String
    ): Dialog?

    fun getRecordFilePathWithCamId(deviceId: String): MutableMap<Long, String>

    /**
     * Keys are Long, matching getRecordFilePathWithCamId; isLocal selects between two sets of
     * paths.
     */
    fun getSnapshotPathWithCamId(deviceId: String, isLocal: Boolean): MutableMap<Long, String>

    fun setUploadImageCloudRemind(deviceId: String, hasRemind: Boolean)

    fun onLockItemClick(
        activity: Activity,
        eventRecord: Int,
        type: EventFilterLockType,
        deviceId: String,
        password: String,
    )

    fun saEventSearchKey(deviceId: String, key: String)

    fun toMultiMonitor(
        context: Context,
        videoDevList: List<String>,
        deviceId: String?,
        socket: Long,
        callback: MultiMonitorCallback
    )

    fun cleanIoTClarity(contactId: String)

    fun destroyMonitorActivity(contactId: String)

    /**
     * The element type is unchecked by this signature, and a null list is allowed.
     */
    fun <T> setMultiDevList(deviceId: String, devList: List<T>?)

    /**
     * 启动监控界面
     */
    fun startMonitorActivity(context: Context, config: MonitorLaunchConfig)

    /**
     * Implementers must satisfy DialogInterface, Window.Callback and KeyEvent.Callback as well as
     * onLandscapeChanged.
     */
    interface MonitorWindowCallback : DialogInterface, Window.Callback, KeyEvent.Callback {
        fun onLandscapeChanged(isLandscape: Boolean)
    }

}
