/*
 * Gives other modules control over the live monitoring screens. This covers which monitoring type
 * is active and which device ids it covers, and per-device settings such as voice state, the
 * layout camera list and the top camera id. It also supplies the dialogs, fragments and adapters
 * the monitor UI needs. The monitoring state is written through setMonitoringType and paired with
 * type and device id getters, while several on methods push device changes in. Screens are opened
 * by startMonitorActivity with a MonitorLaunchConfig, and by toMultiMonitor with a selected id
 * list.
 */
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
import app.monitor2.MultiMonitorListener

@ApiImpl(apiImplPath = "com.landalia.impl_monitor.api_impl.MonitorCompoApiImpl")
interface IMonitorCompoApi : LifecycleMountable {

    fun getMonitoringType(): MonitoringType

    fun getSingleMonitoringDeviceId(): String?

    fun getMultiMonitoringDeviceIdList(): List<String?>?

    fun isSingleMonitoring(deviceId: String): Boolean

    /**
     * Both id arguments default to null, so a caller can pass only the type, or only the id
     * argument that fits it. The multi list may also hold null entries.
     */
    fun setMonitoringType(
        type: MonitoringType,
        singleMonitoringDeviceId: String? = null,
        multiMonitoringDeviceIdList: List<String?>? = null
    )

    /**
     * openSmartAlert takes the same arguments except isPre.
     */
    fun openCloud(deviceId: String, isOpen: Boolean, fromMonitorOpen: Boolean, isPre: Boolean)

    fun openMultiLivePage()

    fun openSmartAlert(deviceId: String, isOpen: Boolean, fromMonitorOpen: Boolean)

    fun resetDefaultDefinition(deviceId: String)

    fun notifyDeviceInfoChange(deviceId: String)

    fun notifyDeviceNameChange(deviceId: String, name: String)

    fun isMonitoring(): Boolean

    /**
     * The adapter's ViewHolder type is left as a star projection, so callers can attach it but
     * cannot rely on its item type.
     */
    fun getDeviceIconAdapter(devId: String): RecyclerView.Adapter<*>

    /**
     * deviceId may be null, yet the return type is a non-null Dialog, unlike onFreeVideoClick.
     */
    fun getDeviceRightsDialog(context: Context, deviceId: String?): Dialog

    fun getDevMonitorVoiceState(deviceId: String): Boolean

    fun setDevMonitorVoiceState(deviceId: String, isOpen: Boolean)

    fun haveShowLandGuide(): Boolean

    fun showLandGuideFinish()

    fun onTalkModeChanged(deviceId: String)

    fun onWorkModeChanged(deviceId: String)

    fun onDevAiDetectUpdate(deviceId: String, isOpen: Boolean, fromMonitorOpen: Boolean)

    fun onCloseUpChanged(deviceId: String)

    /**
     * Write changes back through setMonitorLayoutCamList.
     */
    fun getMonitorLayoutCamList(deviceId: String): List<Int>

    /**
     * Pairs with getMonitorLayoutCamList, and the list holds camera ids as Int.
     */
    fun setMonitorLayoutCamList(deviceId: String, camIdList: List<Int>)

    fun onFinishMonitor(devId: String)

    /**
     * The result is nullable, which callers must handle, while setMonitorTopCamId only accepts a
     * non-null Int.
     */
    fun getMonitorTopCamId(deviceId: String): Int?

    fun setMonitorTopCamId(deviceId: String, camId: Int)

    /**
     * Returns a Fragment for one camera of one device, selected by deviceId and camId.
     */
    fun getPlayerFragment(deviceId: String, camId: Int): Fragment

    fun onSelectTypeClick(deviceId: String?, type: Int, isSwitchOpen: Boolean)

    /**
     * Keyed by userId, as is saveRecordCacheFailed, which takes the outcome as isSuccess.
     */
    fun getRecordCacheSuccess(userId: String): Boolean

    fun saveRecordCacheFailed(userId: String, isSuccess: Boolean)

    /**
     * Callers must handle a null result when no dialog is returned.
     */
    fun onFreeVideoClick(
        activity: Activity,
        deviceId: String,
        freeVideoType: FreeVideoType,
        fromPage: String,
        alarmTime: Long? = null
    ): Dialog?

    fun getRecordFilePathWithCamId(deviceId: String): Map<Long, String>

    /**
     * Keys are Long, matching getRecordFilePathWithCamId; isCapture selects between two sets of
     * paths.
     */
    fun getSnapshotPathWithCamId(deviceId: String, isCapture: Boolean): Map<Long, String>

    fun setUploadImageCloudRemind(deviceId: String, isOpen: Boolean)

    /**
     * alarmTime defaults to null, as in onFreeVideoClick. source is a plain Int, while lockType is
     * an EventFilterLockType.
     */
    fun onLockItemClick(
        activity: Activity,
        source: Int,
        lockType: EventFilterLockType,
        deviceId: String,
        fromPage: String,
        alarmTime: Long? = null
    )

    /**
     * name may be null, while key may not.
     */
    fun saEventSearchKey(name: String?, key: String)

    /**
     * Both the list and its entries may be null, and so may the listener and localStorageName.
     * saveDate is a required Long.
     */
    fun toMultiMonitor(
        context: Context,
        selectedDeviceIdList: List<String?>?,
        localStorageName: String?,
        saveDate: Long,
        listener: MultiMonitorListener?,
    )

    fun cleanIoTClarity(deviceId: String)

    fun destroyMonitorActivity(deviceId: String)

    /**
     * The element type is unchecked by this signature.
     */
    fun <T> setMultiDevList(userId: String, dataList: List<T>)

    /**
     * 启动监控界面
     */
    fun startMonitorActivity(context: Context, config: MonitorLaunchConfig)

    /**
     * Implementers must satisfy DialogInterface, Window.Callback and KeyEvent.Callback as well as
     * resetDialogWindow.
     */
    interface DeviceSelectDialogCallback : DialogInterface, Window.Callback, KeyEvent.Callback {
        fun resetDialogWindow(isToClose: Boolean)
    }

}
