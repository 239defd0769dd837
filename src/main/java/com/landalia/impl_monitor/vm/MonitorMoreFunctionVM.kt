/*
 * Builds and maintains the "more functions" menu for one monitored device, and turns menu clicks
 * into device commands. The contact is read from the device list. `show` or `updateData` first
 * adds entries based on contact fields such as addType, permissions and config. It then sends
 * three queries, and their callbacks add or update `Mode` entries in `menuRepository`; every
 * change posts the whole list to `menuItemListLD`. Clicks come in through
 * `onMoreFunctionPopupMenuItemClicked` and either post a LiveData flag so the UI opens a dialog,
 * popup or page, or send a command. That command's callback hides the loading dialog, shows a
 * toast and, on failure, inverts the entry back. `initData` must run first, because requests use
 * `deviceId!!` and the lateinit `contact`; `onUIDestroy` cancels both Handler timers, unregisters
 * the permission listener and resets the repository.
 */
package com.landalia.impl_monitor.vm

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import util.callback.Callback
import app.player2.ResultCallback
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.g_saas.entity.GDeviceSettingInfo
import com.landalia.g_saas.entity.Sensor
import com.landalia.g_saas.event.auth_manager.NotifyAuthManagerMsgManager
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.repository.MenuRepository
import com.landalia.impl_monitor.repository.MenuRepository.Mode
import com.landalia.impl_monitor.ui.fragment.DeviceInfoPanel
import com.landalia.impl_monitor.ui.widget.prepoint.PrepointPopWindow
import com.landalia.impl_monitor.utils.ContactModeChecker
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PrePointUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.monitor.monitor_more_menu.MonitorMoreFunctionPopupMenu.MenuItem
import com.landalia.res_shared.R
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import app.device4.DeviceCommand
import app.device4.DeviceSettingCommands
import app.device4.DeviceSettingKits
import app.device4.GExtendCmdParamsKits
import app.device4.P2pCommands
import app.device4.SensorCommands
import app.device4.SensorLookup
import app.device.permission.DevicePermissionUtils
import app.banner2.MonitorPageIo
import uievent.PageJumpData
import toast.ToastIntent
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.light.ProtocolMessage
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.model2.RankedItem
import network.IpAddressUtils
import app.numparse.parseLong
import serialization.SerializableUtils

class MonitorMoreFunctionVM : ABaseVM(), DeviceInfoPanel {

    /**
     * Main-looper handler for the two delayed tasks, the prepoint re-check and the 20-second
     * drive/garage light reset; `onUIDestroy` removes both.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set only by `initData`; every request dereferences it with `!!`, so a request before
     * `initData` with a non-null id throws.
     */
    private var deviceId: String? = null
    /**
     * When true, `onToMultiMonitorBeforeToMultiMonitor` posts `finishActivityLD` before moving to
     * the multi-monitor view.
     */
    private var isFromMultiMonitor = false
    /**
     * Replaced by a fresh list on each `onToMultiMonitorStartDelayToMultiMonitor`; `initData`
     * seeds it and also publishes it through `updateMonitorDeviceListLD`.
     */
    private var multiMonitorDeviceList: ArrayList<String>? = null
    /**
     * Epoch milliseconds of the last `onToMultiMonitorBeforeToMultiMonitor` call, checked against
     * a 2000 ms window before `stopMonitor` is called.
     */
    private var lastTimeTryToMultiMonitor: Long = 0
    /**
     * Read once in `initData`; `updateData` adds MULTICALL when false and ALBUM when true, and a
     * missing AP-mode service counts as false.
     */
    private var isApMode = false
    /**
     * Recomputed on each `updateContact`; passed to every prepoint command, and when true the
     * 10-second "is at prepoint" re-check is skipped after a move.
     */
    private var isHxstDevice = false
    /**
     * Replaced on each `updateContact` by the `SerializableUtils.deepCopy` result of the
     * device-list contact; writes such as `permission` and `defenceState` go to this object.
     */
    lateinit var contact: Contact
        private set

    /**
     * Receives `menuRepository.menuItems` after every add, remove or state change that the
     * repository reports as applied.
     */
    val menuItemListLD = MutableLiveData<List<MenuItem>>()

    /**
     * Exposes the status byte that `onReceivedGetPrepointInfo` stored just before adding the
     * PRESETPOINT entry.
     */
    val prepointInByte: Byte get() = menuRepository.status

    /**
     * The UI is refreshed only when the repository returns true; the result is handed back,
     * although current callers ignore it.
     */
    private fun addMenuItem(mode: Mode): Boolean {
        val result = menuRepository.addMode(mode)
        if (result) notifyUIRefresh()
        return result
    }

    /**
     * Same as the single-argument form, but `open` becomes the entry's initial on/off state.
     */
    private fun addMenuItem(mode: Mode, open: Boolean): Boolean {
        val result = menuRepository.addModeWithState(mode, open)
        if (result) notifyUIRefresh()
        return result
    }

    /**
     * Uses the registered `AccountMgrApi`'s manager, falling back to `AccountMgrInstance.YOSEE`
     * when the service or its manager is null. The entrance request gets a `PlaybackJumpListener`
     * that holds this VM, the target activity class and the storage flag.
     */
    private fun devPlayBackEntrance(
        contact: Contact, activeClass: Class<*>, isOpenStorageService: Boolean
    ) {
        val serviceAccountMgr: AccountMgrApi? =
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)
        val accountMgr = serviceAccountMgr?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()
        accountMgr.httpService.playBackEntrance(
            contact.contactId, PlaybackJumpListener(
                contact, isOpenStorageService, activeClass, this
            )
        )
    }

    private fun notifyUIRefresh() {
        // `postValue` lets network callbacks on any thread call this; LiveData delivers on the
        // main thread, and several posts before delivery collapse into the last list.
        menuItemListLD.postValue(menuRepository.menuItems)
        Logger2.info(TAG, "notifyUIRefresh()")
    }

    /**
     * Branch order matters. Smart-home contacts only open the profile dialog and send nothing.
     * Contacts where `isSupportFunction2(1)` holds send a guard plan with scene 1 when the item is
     * open and 2 otherwise. All others send remote defence with `open` as the target.
     */
    private fun onAlarmItemClicked(menuItem: MenuItem) {
        if (contact.isSmartHomeContatct) {
            showProfileSelectDialogLD.postValue(true)
        } else if (contact.isSupportFunction2(1)) {
            requestSetGuardPlan(if (menuItem.open) 1 else 2, true)
        } else {
            requestSetRemoteDefence(menuItem.open, true)
        }
    }

    private fun onAlbumItemClicked(menuItem: MenuItem) {
        // Nothing happens, not even a toast, if the shell service is absent or returns no class
        // for the album key.
        val service = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
        val intent = Intent()
        var clazz: Class<*>? = null
        if (service != null) clazz = service.getActivityClass("ACTIVITY_URL_ALBUM")
        if (clazz != null) {
            intent.setClass(AppBuildInfo.application, clazz)
            pageJumpData.postValue(PageJumpData(intent))
        }
    }

    private fun onDriveItemClicked(menuItem: MenuItem) {
        // Turning on only opens the confirmation dialog; its confirm button sends expulsion state
        // 1 and its cancel button resets DRIVELIGHT to off. Turning off sends state 0 at once.
        if (menuItem.open) {
            showExpulsionDialogLD.postValue(true)
        } else {
            requestSetGarageExpulsionState(0, true)
        }
    }

    private fun onGarageLightItemClicked(menuItem: MenuItem) {
        // The requested state is written into `primaryListener.valueType0` before sending. On
        // error 1011 it is restored from `secondaryListener`, the copy taken from the last
        // received status.
        val state = if (menuItem.open) 1 else 0
        menuRepository.primaryListener?.let {
            it.valueType0 = state
        }
        requestSetGarageLightStatus(state, true)

    }

    private fun onInfraRedItemClicked(menuItem: MenuItem) {
        // The dialog is shown here because `requestSetRedLightStatus` has no dialog flag; its
        // result handler always hides it.
        showLoadingDialogLD.postValue(true)
        requestSetRedLightStatus(menuItem.open)
    }

    private fun onLightItemClicked(menuItem: MenuItem) {
        showLoadingDialogLD.postValue(true)
        requestSetLampStatus(menuItem.open)
    }

    private fun onMultiItemClicked(menuItem: MenuItem) {
        toMultiMonitorLD.postValue(true)
    }

    /**
     * Opens playback only when the shell service resolves an activity class. It first decides
     * whether storage service is active from `contact.storageDeadline`.
     */
    private fun onPlaybackItemClicked(menuItem: MenuItem) {
        val service = ServiceLocator.getInstance().getService(IAppShellApi::class.java)
        val intent = Intent()
        var className: Class<*>? = null
        if (service != null) className = service.getActivityClass("ACTIVITY_URL_G_PLAY_BACK")
        if (className != null) {
            var isOpenStorageService = false
            val storageDeadline = contact.storageDeadline
            // The deadline is read as epoch milliseconds: a deadline 1000 ms after now gives `d` =
            // 1000 and `true`. An empty value, a past deadline or any parse exception leaves it
            // false.
            if (!TextUtils.isEmpty(storageDeadline)) {
                try {
                    val d = storageDeadline.parseLong() - System.currentTimeMillis()
                    isOpenStorageService = d > 0
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // With `vasAccessWay` the jump goes through the account HTTP entrance; otherwise the
            // activity is started directly with the contact and flags as extras.
            if (contact.vasAccessWay) {
                devPlayBackEntrance(contact, className, isOpenStorageService)
            } else {
                intent.putExtra("contact", contact)
                intent.putExtra("isShowCloudPlayback", true)
                intent.putExtra("isOpenStorageService", isOpenStorageService)
                intent.putExtra("showWebEntrance", false)
                intent.setClass(AppBuildInfo.application, className)
                pageJumpData.postValue(PageJumpData(intent))
            }
        }

    }

    private fun onPresetItemClicked(menuItem: MenuItem) {
        showPrepointPopupWindowLD.postValue(true)
    }

    private fun onReceivedDefenceStateInfo(settingInfo: GDeviceSettingInfo) {
        // Seeds `focusIndex` from the settings value; `onReceivedSetRemoteDefenceInfo` toggles it
        // after each successful change.
        menuRepository.focusIndex = settingInfo.value.toInt()
    }

    /**
     * Parses the status bytes returned by the status query and by both garage set commands. Byte 2
     * selects the branch, and replies shorter than 4 bytes are dropped after the optional dialog
     * hide.
     */
    private fun onReceivedGarageLightStatus(msgData: ByteArray, showLoadingDialog: Boolean) {
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(false)
        }
        if (msgData.size < 4) return

        // Past the length check the dialog is hidden whatever `showLoadingDialog` says, so a
        // background status reply also clears a dialog opened by another request.
        showLoadingDialogLD.postValue(false)

        // Branch 0 updates the existing state and needs `primaryListener` from an earlier branch-1
        // reply; without it only the toast logic below runs.
        when (msgData[2].toInt()) {
            0 -> {
                menuRepository.primaryListener?.let {
                    it.updateFromResult(msgData)
                    // A new `ProtocolMessage` is built from the same bytes, so `secondaryListener`
                    // keeps this confirmed state as the rollback source for error 1011.
                    menuRepository.secondaryListener = ProtocolMessage(msgData)
                }
                // Only replies longer than 12 bytes carry a message type and value. Type 2 with
                // value 1 starts the 20-second reset timer, and type 2 with any other value
                // cancels it.
                if (msgData.size > 12) {
                    when (ProtocolMessage.readMsgType(msgData)) {
                        0 ->
                            if (ProtocolMessage.readMsgValue(msgData) == 1) {
                                toastIntentData.postValue(ToastIntent(R.string.B))
                            } else {
                                toastIntentData.postValue(ToastIntent(R.string.A))
                            }
                        2 ->
                            if (ProtocolMessage.readMsgValue(msgData) == 1) {
                                toastIntentData.postValue(ToastIntent(R.string.G))
                                startTimerToExecuteDriveLightOpenCallback()
                            } else {
                                toastIntentData.postValue(ToastIntent(R.string.F))
                                stopTimerToExecuteDriveLightOpenCallback()
                            }
                    }
                    return
                }
            }
            1 -> {
                // Both listeners are built from the same reply, so they start equal. The menu
                // entries take their initial state from `valueType2` (DRIVELIGHT) and `valueType0`
                // (GARAGELIGHT), where 1 means open.
                menuRepository.primaryListener = ProtocolMessage(msgData)
                menuRepository.secondaryListener = ProtocolMessage(msgData)
                addMenuItem(
                    Mode.DRIVELIGHT,
                    menuRepository.primaryListener!!.valueType2 == 1
                )
                addMenuItem(
                    Mode.GARAGELIGHT,
                    menuRepository.primaryListener!!.valueType0 == 1
                )
            }
        }
    }

    /**
     * Shared by the sensor get and set replies. Sensors are matched from offset 4 of the reply
     * against `menuRepository.sensors`, so only sensors already listed are affected.
     */
    private fun onReceivedGetOrSetSensorInfo(msgData: ByteArray) {
        val subCmd = msgData[2].toInt()
        when (subCmd) {
            10 -> {
                // For sub-type 10 the matched sensor is queried again, and that query's reply
                // comes back through this method.
                SensorLookup.findSensorByData(msgData, 4, menuRepository.sensors)?.let {
                    requestGetSensorInfo(it)
                }
            }
            1 -> {
                val sensor = SensorLookup.findSensorByData(msgData, 4, menuRepository.sensors)
                // `let` runs on the VM only so that `return` can leave the method when no listed
                // sensor matches.
                sensor ?: let {
                    Logger2.debug(TAG, "sensor为空")
                    return
                }
                // Byte 3 becomes the sensor's `lampState`, the value that
                // `onSensorListItemClicked` later switches on; the sensor's list index is posted
                // so the UI redraws one row.
                sensor.lampState = msgData[3]
                val index = menuRepository.sensors.indexOf(sensor)
                updateSensorItemLD.postValue(index)
            }
        }
    }

    private fun onReceivedGetPrepointInfo(status: Byte) {
        // Contacts with addType 2 never get a PRESETPOINT entry. The status is stored before the
        // add so `prepointInByte` is current when the refreshed list arrives.
        if (contact.addType != 2) {
            menuRepository.status = status
            addMenuItem(Mode.PRESETPOINT)
        }
    }

    private fun onReceivedGetSensorModeInfo(msgData: ByteArray) {
        // Only sub-type 1 replies of at least 14 bytes are parsed. New control sensors are
        // appended unless `findMatchingSensor` finds one already listed.
        if (msgData[2].toInt() == 1
            && msgData.size >= 14
        ) {
            SensorLookup.parseSensorList(msgData)?.forEach {
                if (it.isControlSensor) {
                    val sensor = SensorLookup.findMatchingSensor(it, menuRepository.sensors)
                    if (sensor == null) menuRepository.sensors.add(it)
                }
            }
            // Every listed control sensor, old or new, is queried again, so each list reply sends
            // one request per control sensor.
            menuRepository.sensors.forEach {
                if (it.isControlSensor) {
                    requestGetSensorInfo(it)
                }
            }
            // Posted true even when the parsed list held no control sensors;
            // `hasLoadedSensorListData` reads it.
            hasLoadedSensorListDataLD.postValue(true)
        }
    }

    private fun onReceivedInfraredInfo(settingInfo: GDeviceSettingInfo) {
        if (contact.addType == 2) return
        // The entry is only created here, so a later settings reply does not change the state of
        // an existing INFRARED entry; value 1 means open.
        if (!menuRepository.containsMode(Mode.INFRARED)) {
            addMenuItem(Mode.INFRARED, settingInfo.value == 1L)
        }
    }

    private fun onReceivedIsAtPrepointInfo(prePoint: Int, showLoadingDialog: Boolean) {
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(false)
        }
        // The position, either the device's answer or the requested fallback from
        // `requestIsAtPrepoint`, names the screenshot saved for that prepoint.
        screenShotCurrentPosition(prePoint)
    }

    private fun onReceivedLampInfo(settingInfo: GDeviceSettingInfo) {
        if (contact.addType == 2) return
        addMenuItem(Mode.LIGHT, settingInfo.value == 1L)
    }

    private fun onReceivedMoveIoPrepointInfo(position: Int, showLoadingDialog: Boolean) {
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(false)
        }
        // After a successful move, a check is scheduled 10 s later asking whether the device
        // reached the point.
        if (isHxstDevice) return
        startTimerToCheckDeviceIsAtOnePrepoint(position)
    }

    private fun onReceivedPermissionChangedInfo(permission: Long) {
        // The new value is stored on `contact` first, because the `hasPermission` checks below
        // read it.
        contact.permission = permission
        // Only addType-2 contacts with permission management have their entries gated:
        // `hasPermission(5)` controls PLAYBACK and `hasPermission(6)` controls ALARM, and each is
        // removed when missing. Every other contact gets both entries ensured.
        if (contact.addType == 2) {
            if (contact.isStartPermissionManage) {
                if (contact.hasPermission(5)) {
                    addMenuItem(Mode.PLAYBACK)
                } else {
                    removeMenuItem(Mode.PLAYBACK)
                }
                if (contact.hasPermission(6)) {
                    if (!menuRepository.containsMode(Mode.ALARM)) {
                        addMenuItem(Mode.ALARM, ContactModeChecker.isArmedForAlarm(contact))
                    }
                } else {
                    removeMenuItem(Mode.ALARM)
                }
                return
            }
        }
        addMenuItem(Mode.PLAYBACK)
        if (!menuRepository.containsMode(Mode.ALARM)) {
            addMenuItem(Mode.ALARM, ContactModeChecker.isArmedForAlarm(contact))
        }
    }


    private fun onReceivedPresetPosSupportInfo(settingInfo: GDeviceSettingInfo) {
        // A value of 0 removes the entry. A non-zero value only sends a prepoint query, and that
        // reply adds the entry unless addType is 2.
        if (settingInfo.value == 0L) {
            removeMenuItem(Mode.PRESETPOINT)
        } else if (!menuRepository.containsMode(Mode.PRESETPOINT)) {
            requestGetPrepointInfo()
        }
    }

    private fun onReceivedRemovePrepointInfo(
        msgData: Byte, showLoadingDialog: Boolean
    ) {
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(false)
        }
        // The byte returned by the device is posted as the point to drop from the popup, and the
        // list status is then queried again.
        deletePrepointInPrepointPopWindowLD.postValue(msgData.toInt())
        requestGetPrepointInfo()
    }

    /**
     * Shared error path for the garage light and expulsion commands. Codes other than 1012 and
     * 1011 only hide the dialog.
     */
    private fun onReceivedSetGarageLightStatusErrorInfo(
        errorCode: Int, errorMsg: String?, showLoadingDialog: Boolean
    ) {
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(false)
        }
        when (errorCode) {
            // For 1012 both DRIVELIGHT and GARAGELIGHT are inverted, whichever command failed, and
            // a toast is shown.
            1012 -> {
                updateMenuItem(Mode.DRIVELIGHT, !menuRepository.isModeEnabled(Mode.DRIVELIGHT))
                updateMenuItem(Mode.GARAGELIGHT, !menuRepository.isModeEnabled(Mode.GARAGELIGHT))
                toastIntentData.postValue(ToastIntent(R.string.I8))
            }
            // For 1011 both entries are also inverted, and `valueType2` and `valueType0` are
            // copied back from `secondaryListener` when both listeners exist, returning the
            // primary to the last received state.
            1011 -> {
                updateMenuItem(Mode.DRIVELIGHT, !menuRepository.isModeEnabled(Mode.DRIVELIGHT))
                if (menuRepository.primaryListener != null && menuRepository.secondaryListener != null) menuRepository.primaryListener!!.valueType2 =
                    menuRepository.secondaryListener!!.valueType2
                updateMenuItem(Mode.GARAGELIGHT, !menuRepository.isModeEnabled(Mode.GARAGELIGHT))
                if (menuRepository.primaryListener != null && menuRepository.secondaryListener != null) menuRepository.primaryListener!!.valueType0 =
                    menuRepository.secondaryListener!!.valueType0
                toastIntentData.postValue(ToastIntent(R.string.X0))
            }
        }
    }

    private fun onReceivedSetGuardPlanInfo(
        success: Boolean, showLoadingDialog: Boolean
    ) {
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(false)
        }
        // A failed guard plan inverts the stored ALARM state, undoing the toggle the click
        // represented; success leaves the menu as it is.
        if (!success) {
            updateMenuItem(Mode.ALARM, !menuRepository.isModeEnabled(Mode.ALARM))
        }
    }

    /**
     * Failure, whether from `onError` or a false result, shows the error toast and inverts LIGHT
     * back.
     */
    private fun onReceivedSetLampStatusInfo(success: Boolean) {
        showLoadingDialogLD.postValue(false)
        if (success) {
            toastIntentData.postValue(ToastIntent(R.string.y7))
        } else {
            toastIntentData.postValue(ToastIntent(R.string.R0))
            updateMenuItem(Mode.LIGHT, !menuRepository.isModeEnabled(Mode.LIGHT))
        }
    }

    private fun onReceivedSetPrepointInfo(position: Int, showLoadingDialog: Boolean) {
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(false)
        }
        // `position` here is the value returned by the device, not necessarily the one requested;
        // the screenshot and the re-queried status follow it.
        screenShotCurrentPosition(position)
        requestGetPrepointInfo()
    }

    private fun onReceivedSetRedLightStatusInfo(success: Boolean) {
        showLoadingDialogLD.postValue(false)
        if (success) {
            toastIntentData.postValue(ToastIntent(R.string.y7))
        } else {
            toastIntentData.postValue(ToastIntent(R.string.R0))
            // Same pattern as the lamp: a false result or an error inverts the INFRARED entry.
            updateMenuItem(Mode.INFRARED, !menuRepository.isModeEnabled(Mode.INFRARED))
        }
    }

    private fun onReceivedSetRemoteDefenceInfo(
        success: Boolean, showLoadingDialog: Boolean
    ) {
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(false)
        }
        // On success `focusIndex` toggles: 1 becomes 0 and any other value becomes 1, so a
        // settings value of 2 also becomes 1. The result is copied into `contact.defenceState`.
        if (success) {
            if (menuRepository.focusIndex == 1) {
                menuRepository.focusIndex = 0
            } else {
                menuRepository.focusIndex = 1
            }
            contact.defenceState = menuRepository.focusIndex
            val apModeService = ServiceLocator.getInstance().getService(IApModeApi::class.java)
            // When the AP-mode service is missing or reports not AP mode, the contact is passed to
            // `DeviceUtils.removeContact`.
            if (if (apModeService != null) !apModeService.isApMode() else true) {
                DeviceUtils.removeContact(contact)
            }
        } else {
            updateMenuItem(Mode.ALARM, !menuRepository.isModeEnabled(Mode.ALARM))
        }
    }

    private fun onReceivedSetWhitLightStatusInfo(success: Boolean) {
        showLoadingDialogLD.postValue(false)
        if (success) {
            toastIntentData.postValue(ToastIntent(R.string.y7))
        } else {
            toastIntentData.postValue(ToastIntent(R.string.af))
            // A failed white-light change inverts WHITELIGHT using its own toast text.
            updateMenuItem(Mode.WHITELIGHT, !menuRepository.isModeEnabled
                (Mode.WHITELIGHT))
        }
    }

    private fun onReceivedSetWorkModeInfo(msgData: ByteArray, showLoadingDialog: Boolean) {
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(false)
        }
        val serviceDevListApi: IDevListApi? =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)
        // The raw reply bytes go to the device-list service for this `deviceId`; the menu is not
        // touched.
        serviceDevListApi?.updateDeviceModeState(deviceId!!, msgData)
    }

    /**
     * Stores the settings value in `sensorTabIndex`. The entry is shown only once the support
     * report has set `currentPosition` to 1, and 1 means open.
     */
    private fun onReceivedWhiteLightState(settingInfo: GDeviceSettingInfo) {
        if (contact.addType == 2) return
        menuRepository.sensorTabIndex = settingInfo.value.toInt()
        if (menuRepository.currentPosition == 1) {
            if (menuRepository.containsMode(Mode.WHITELIGHT)) {
                updateMenuItem(Mode.WHITELIGHT, menuRepository.sensorTabIndex == 1)
            } else {
                addMenuItem(Mode.WHITELIGHT, menuRepository.sensorTabIndex == 1)
            }
        }
    }

    /**
     * A support value of 3 (and addType not 2) sets `currentPosition` to 1, and anything else sets
     * 0. Together with the state handler, whichever of the two reports arrives second creates the
     * entry. Example: support 3 first while `sensorTabIndex` is still -1 adds nothing; a later
     * state 1 then adds WHITELIGHT open.
     */
    private fun onReceivedWhiteLightSupportInfo(settingInfo: GDeviceSettingInfo) {
        if (contact.addType != 2 && settingInfo.value == 3L) {
            menuRepository.currentPosition = 1
            if (menuRepository.sensorTabIndex != -1) {
                if (menuRepository.containsMode(Mode.WHITELIGHT)) {
                    updateMenuItem(Mode.WHITELIGHT, menuRepository.sensorTabIndex == 1)
                } else {
                    addMenuItem(Mode.WHITELIGHT, menuRepository.sensorTabIndex == 1)
                }
            }
        } else {
            menuRepository.currentPosition = 0
        }
    }

    private fun onSensorListItemClicked(menuItem: MenuItem) {
        showSensorListPopupWindowLD.postValue(true)
    }

    private fun onWhiteLightItemClicked(menuItem: MenuItem) {
        showLoadingDialogLD.postValue(true)
        requestSetWhitLightStatus(menuItem.open)
    }

    private fun registerPermissionChangedListener() {
        // Paired with `unregisterPermissionChangedListener` in `onUIDestroy`.
        NotifyAuthManagerMsgManager.addPermissionChangedListener(
            permissionChangedListener
        )
    }

    private fun removeMenuItem(mode: Mode): Boolean {
        val result = menuRepository.removeMode(mode)
        if (result) notifyUIRefresh()
        return result
    }

    /**
     * 请求获取设备状态
     */
    fun requestGetDeviceSettingInfo() {
        // Sends one settings-list query with an 8-second timeout. Every reply and error goes to
        // the shared `getSettingInfoListener`, which routes items by sub-command and retries
        // failures.
        Logger2.info(TAG, "requestGetDeviceSettingInfo()")
        DeviceSettingKits.getSettingInfoList(
            deviceId!!,
            contact.password,
            timeout = 8,
            getSettingInfoListener = getSettingInfoListener
        )
    }

    /**
     * 请求车库灯状态
     */
    private fun requestGetGarageLightStatus(showLoadingDialog: Boolean) {
        Logger2.info(TAG, "requestGetGarageLightStatus(showLoadingDialog = $showLoadingDialog)")
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }
        // The reply feeds the same parser as the set commands. An error hides the dialog only if
        // this call showed it, and is not retried.
        P2pCommands.requestStatus(deviceId!!,
            contact.password,
            timeout = 8,
            listener = object : Callback<ByteArray> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestGetGarageLightStatus: onError: " + "errorCode = $errorCode" +
                                ", errorMsg = $errorMsg"
                    )
                    if (showLoadingDialog) {
                        showLoadingDialogLD.postValue(false)
                    }
                    when (errorCode) {
                        1011 -> {
                            toastIntentData.postValue(ToastIntent(R.string.E))
                        }
                    }
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: ByteArray) {
                    Logger2.info(
                        TAG, "requestGetGarageLightStatus: onSuccess: " + "msgData = ${msgData
                            .contentToString()}"
                    )
                    onReceivedGarageLightStatus(msgData, showLoadingDialog)
                }
            })
    }

    private fun requestGetPrepointInfo() {
        Logger2.info(TAG, "requestGetPrepointInfo()")
        // Replies with one status byte that decides whether PRESETPOINT is added and what
        // `prepointInByte` returns.
        DeviceCommand.sendCommandByte(deviceId!!,
            contact.password,
            isHxstDevice,
            exCount = 0,
            listener = object : Callback<Byte> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestGetPrepointInfo: onError: errorCode = $errorCode, errorMsg =" +
                                " $errorMsg"
                    )
                    when (errorCode) {
                        1011 -> {
                            toastIntentData.postValue(ToastIntent(R.string.E))
                        }
                    }
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: Byte) {
                    Logger2.info(TAG, "requestGetPrepointInfo: onSuccess: msgData = $msgData")
                    onReceivedGetPrepointInfo(msgData)
                }
            })
    }

    private fun requestGetSensorInfo(sensorInfo: Sensor) {
        Logger2.info(TAG, "requestGetSensorInfo(..), sensorInfo = $sensorInfo")
        // Sends the sensor's own `sensorData`. The reply arrives as a get-or-set sensor message
        // and is parsed by `onReceivedGetOrSetSensorInfo`.
        SensorCommands.sendSensorInfo(deviceId!!,
            contact.password,
            sensorInfo.sensorData,
            retryCount = 0,
            listener = object : Callback<ByteArray> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestGetSensorInfo: onError: errorCode = $errorCode, errorMsg =" +
                                " $errorMsg"
                    )
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: ByteArray) {
                    Logger2.info(
                        TAG, "requestGetSensorInfo: onSuccess: msgData = ${msgData
                            .contentToString()}"
                    )
                    onReceivedGetOrSetSensorInfo(msgData)
                }
            })
    }

    private fun requestGetSensorMode() {
        Logger2.info(TAG, "requestGetSensorMode()")
        // Asks for the sensor list. Only the sub-type 1 reply fills `menuRepository.sensors`, and
        // each listed control sensor is then queried one by one.
        SensorCommands.sendSensorQuery(deviceId!!,
            contact.password,
            retryCount = 0,
            listener = object : Callback<ByteArray> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestGetSensorMode: onError: errorCode = $errorCode, errorMsg =" +
                                " $errorMsg"
                    )
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: ByteArray) {
                    Logger2.info(
                        TAG, "requestGetSensorMode: onSuccess: msgData = ${msgData
                            .contentToString()}"
                    )
                    onReceivedGetSensorModeInfo(msgData)
                }
            })
    }

    private fun requestIsAtPrepoint(position: Int, showLoadingDialog: Boolean) {
        Logger2.info(TAG, "requestIsAtPrepoint(position = $position, showLoadingDialog = $showLoadingDialog)")
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }
        DeviceCommand.sendCommandInt(deviceId!!,
            contact.password,
            isHxstDevice,
            position,
            exCount = 0,
            listener = object : Callback<Int> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestIsAtPrepoint: onError: errorCode = $errorCode, errorMsg = " +
                                errorMsg
                    )
                    if (showLoadingDialog) {
                        showLoadingDialogLD.postValue(false)
                    }
                    when (errorCode) {
                        1011 -> {
                            toastIntentData.postValue(ToastIntent(R.string.E))
                        }
                    }
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: Int) {
                    Logger2.info(TAG, "requestIsAtPrepoint: onSuccess: msgData = $msgData")
                    // An answer outside 0..5 falls back to the requested position. Example: asking
                    // about 3 and getting 7 saves the screenshot as point 3, while getting 2 saves
                    // it as point 2.
                    if (msgData < 0 || msgData > 5) {
                        onReceivedIsAtPrepointInfo(position, showLoadingDialog)
                    } else {
                        onReceivedIsAtPrepointInfo(msgData, showLoadingDialog)
                    }
                }
            })
    }

    private fun requestMoveToPrepoint(eventPrepointIndex: Int, showLoadingDialog: Boolean) {
        Logger2.info(
            TAG, "requestMoveToPrepoint(position = $eventPrepointIndex, showLoadingDialog = " +
                    "$showLoadingDialog)"
        )
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }

        // Success carries no data, so `eventPrepointIndex` is passed on to start the 10-second
        // position check.
        DeviceCommand.sendCommandUnit(deviceId!!,
            contact.password,
            isHxstDevice,
            eventPrepointIndex,
            exCount = 0,
            listener = object : Callback<Unit> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestMoveToPrepoint: onError: errorCode = $errorCode, errorMsg = " + errorMsg
                    )
                    if (showLoadingDialog) {
                        showLoadingDialogLD.postValue(false)
                    }
                    when (errorCode) {
                        1011 -> {
                            toastIntentData.postValue(ToastIntent(R.string.E))
                        }
                    }
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: Unit) {
                    Logger2.info(TAG, "requestMoveToPrepoint: onSuccess(Unit)")
                    onReceivedMoveIoPrepointInfo(eventPrepointIndex, showLoadingDialog)
                }
            })
    }

    private fun requestRemovePrepointInfo(prePointToDelete: Int, showLoadingDialog: Boolean) {
        Logger2.info(
            TAG, "requestRemovePrepointInfo(prePointToDelete = $prePointToDelete, showLoading" + "Dialog = $showLoadingDialog)"
        )
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }

        // The reply byte, not `prePointToDelete`, decides which point the popup removes.
        DeviceCommand.sendCommandByteMode(deviceId!!,
            contact.password,
            isHxstDevice,
            prePointToDelete,
            exCount = 0,
            listener = object : Callback<Byte> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestRemovePrepointInfo: onError: errorCode = $errorCode, " + "errorMsg = $errorMsg"
                    )
                    if (showLoadingDialog) {
                        showLoadingDialogLD.postValue(false)
                    }
                    when (errorCode) {
                        1011 -> {
                            toastIntentData.postValue(ToastIntent(R.string.E))
                        }
                    }
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: Byte) {
                    Logger2.info(TAG, "requestRemovePrepointInfo: onSuccess: msgData = $msgData")
                    onReceivedRemovePrepointInfo(msgData, showLoadingDialog)
                }
            })
    }

    private fun requestSetGarageExpulsionState(state: Int, showLoadingDialog: Boolean) {
        Logger2.info(
            TAG, "requestSetGarageExpulsionState(state = $state, showLoadingDialog = $showLoadingDialog)"
        )
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }
        // Expulsion state 1 is sent from the confirmation dialog and 0 when the drive item is
        // turned off. Success bytes go through the garage status parser, and errors go to the
        // garage error handler so the entries can be inverted.
        P2pCommands.sendValueCommand(deviceId!!,
            contact.password,
            state,
            timeout = 8,
            listener = object : Callback<ByteArray> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetGarageExpulsionState: onError: errorCode = $errorCode, " + "errorMsg = $errorMsg"
                    )
                    onReceivedSetGarageLightStatusErrorInfo(errorCode, errorMsg, showLoadingDialog)
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: ByteArray) {
                    Logger2.info(
                        TAG, "requestSetGarageExpulsionState: onSuccess: msgData = ${msgData
                            .contentToString()}"
                    )
                    onReceivedGarageLightStatus(msgData, showLoadingDialog)
                }
            })
    }

    private fun requestSetGarageLightStatus(state: Int, showLoadingDialog: Boolean) {
        Logger2.info(
            TAG, "requestSetGarageLightStatus(state = $state, showLoadingDialog = $showLoadingDialog)"
        )
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }
        // The same reply and error routing as expulsion, for the flag command sent by the garage
        // light item.
        P2pCommands.sendFlagCommand(deviceId!!,
            contact.password,
            state,
            timeout = 8,
            listener = object : Callback<ByteArray> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetGarageLightStatus: onError: errorCode = $errorCode, " + "errorMsg = $errorMsg"
                    )
                    onReceivedSetGarageLightStatusErrorInfo(errorCode, errorMsg, showLoadingDialog)
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: ByteArray) {
                    Logger2.info(
                        TAG, "requestSetGarageLightStatus: onSuccess: msgData = ${msgData
                            .contentToString()}"
                    )
                    onReceivedGarageLightStatus(msgData, showLoadingDialog)
                }
            })
    }

    private fun requestSetGuardPlan(sceneMode: Int, showLoadingDialog: Boolean) {
        Logger2.info(
            TAG, "requestSetGuardPlan(sceneMode = $sceneMode, showLoadingDialog = $showLoadingDialog)"
        )
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }
        val serviceApMode: IApModeApi? =
            ServiceLocator.getInstance().getService(IApModeApi::class.java)
        // The device counts as shared only when the AP-mode service exists, the app is not in AP
        // mode and `DevicePermissionUtils` reports it shared, so a missing service gives false.
        val isSharedDevice = serviceApMode != null && !serviceApMode.isApMode() &&
                DevicePermissionUtils.isSharedDevice(contact)
        GExtendCmdParamsKits.setGuardPlan2(deviceId!!,
            contact.password,
            sceneMode,
            isSharedDevice,
            ip = IpAddressUtils.inetAddressToInt(contact.ipadressAddress),
            callback = object : Callback<Boolean> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetGuardPlan: onError: errorCode = $errorCode, " + "errorMsg = $errorMsg"
                    )
                    onReceivedSetGuardPlanInfo(false, showLoadingDialog)
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(success: Boolean) {
                    Logger2.info(TAG, "requestSetGuardPlan: onSuccess: success = $success")
                    onReceivedSetGuardPlanInfo(success, showLoadingDialog)
                }
            })
    }

    private fun requestSetLampStatus(open: Boolean) {
        Logger2.info(TAG, "requestSetLampStatus(open = $open)")
        // `onError` and a false success both end in `onReceivedSetLampStatusInfo(false)`, which
        // also hides the dialog shown by the click handler.
        DeviceSettingCommands.setOption34(deviceId!!,
            contact.password,
            open,
            retryCount = 0,
            listener = object : Callback<Boolean> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetLampStatus: onError: errorCode = $errorCode, errorMsg =" +
                                " $errorMsg"
                    )
                    onReceivedSetLampStatusInfo(false)
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(success: Boolean) {
                    Logger2.info(TAG, "requestSetLampStatus: onSuccess: success = $success")
                    onReceivedSetLampStatusInfo(success)
                }
            })
    }

    private fun requestSetPrepoint(position: Int, showLoadingDialog: Boolean) {
        Logger2.info(
            TAG, "requestSetPrepoint(position = $position, showLoadingDialog = $showLoadingDialog)"
        )
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }
        // Success returns an Int that `onReceivedSetPrepointInfo` uses as the saved position.
        DeviceCommand.sendCommandIntMode(deviceId!!,
            contact.password,
            isHxstDevice,
            position,
            exCount = 0,
            listener = object : Callback<Int> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetPrepoint: onError: errorCode = $errorCode, errorMsg = " + errorMsg
                    )
                    if (showLoadingDialog) {
                        showLoadingDialogLD.postValue(false)
                    }
                    when (errorCode) {
                        1011 -> {
                            toastIntentData.postValue(ToastIntent(R.string.E))
                        }
                    }
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: Int) {
                    Logger2.info(TAG, "requestSetPrepoint: onSuccess: msgData = $msgData")
                    onReceivedSetPrepointInfo(msgData, showLoadingDialog)
                }
            })
    }

    private fun requestSetRedLightStatus(open: Boolean) {
        Logger2.info(TAG, "requestSetRedLightStatus(open = $open)")
        // Set counterpart of the settings sub-command 86 handled by `onReceivedInfraredInfo`.
        DeviceSettingCommands.setOption86(deviceId!!,
            contact.password,
            open,
            retryCount = 0,
            listener = object : Callback<Boolean> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetRedLightStatus: onError: errorCode = $errorCode, " + "errorMsg = $errorMsg"
                    )
                    onReceivedSetRedLightStatusInfo(false)
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(success: Boolean) {
                    Logger2.info(TAG, "requestSetRedLightStatus: onSuccess: success = $success")
                    onReceivedSetRedLightStatusInfo(success)
                }
            })
    }

    private fun requestSetRemoteDefence(open: Boolean, showLoadingDialog: Boolean) {
        Logger2.info(
            TAG, "requestSetRemoteDefence(open = $open, showLoadingDialog = $showLoadingDialog)"
        )
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }
        // Set counterpart of settings sub-command 0, whose value seeds `focusIndex`.
        DeviceSettingCommands.setOption0(deviceId!!,
            contact.password,
            open,
            retryCount = 0,
            listener = object : Callback<Boolean> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetRemoteDefence: onError: errorCode = $errorCode, " + "errorMsg = $errorMsg"
                    )
                    onReceivedSetRemoteDefenceInfo(false, showLoadingDialog)
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(success: Boolean) {
                    Logger2.info(TAG, "requestSetRemoteDefence: onSuccess: success = $success")
                    onReceivedSetRemoteDefenceInfo(success, showLoadingDialog)
                }
            })
    }

    private fun requestSetSensorStatus(sensorInfo: Sensor, open: Boolean) {
        Logger2.info(TAG, "requestSetSensorStatus(...), sensorInfo = $sensorInfo, open = $open")
        // The reply shares the get parser, so a sub-type 1 reply writes the sensor's new
        // `lampState` and redraws its row; errors are only logged.
        SensorCommands.sendSensorInfoWithFlag(deviceId!!,
            contact.password,
            sensorInfo.sensorData,
            open,
            retryCount = 0,
            listener = object : Callback<ByteArray> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetSensorStatus: onError: errorCode = $errorCode, errorMsg =" +
                                " $errorMsg"
                    )
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: ByteArray) {
                    Logger2.info(
                        TAG, "requestSetSensorStatus: onSuccess: msgData = ${msgData
                            .contentToString()}"
                    )
                    onReceivedGetOrSetSensorInfo(msgData)
                }
            })
    }

    private fun requestSetWhitLightStatus(open: Boolean) {
        Logger2.info(TAG, "requestSetWhitLightStatus(open = $open)")
        // Errors and false results both end in `onReceivedSetWhitLightStatusInfo(false)`.
        DeviceSettingCommands.setOption57(deviceId!!,
            contact.password,
            open,
            retryCount = 0,
            listener = object : Callback<Boolean> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetWhitLightStatus: onError: errorCode = $errorCode, " + "errorMsg = $errorMsg"
                    )
                    onReceivedSetWhitLightStatusInfo(false)
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(success: Boolean) {
                    Logger2.info(TAG, "requestSetWhitLightStatus: onSuccess: success = $success")
                    onReceivedSetWhitLightStatusInfo(success)
                }
            })
    }

    private fun requestSetWorkMode(workMode: Int, showLoadingDialog: Boolean) {
        Logger2.info(
            TAG, "requestSetWorkMode(workMode = $workMode, showLoadingDialog = $showLoadingDialog)"
        )
        if (showLoadingDialog) {
            showLoadingDialogLD.postValue(true)
        }
        // Sent from the profile dialog; the reply bytes are forwarded to the device-list service.
        SensorCommands.sendModeCommand(deviceId!!,
            contact.password,
            workMode,
            retryCount = 0,
            listener = object : Callback<ByteArray> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    Logger2.info(
                        TAG, "requestSetWorkMode: onError: errorCode = $errorCode, errorMsg = " + errorMsg
                    )
                    if (showLoadingDialog) {
                        showLoadingDialogLD.postValue(false)
                    }
                    when (errorCode) {
                        1011 -> {
                            toastIntentData.postValue(ToastIntent(R.string.E))
                        }
                    }
                }

                override fun onStart() {
                    super.onStart()
                }

                override fun onSuccess(msgData: ByteArray) {
                    Logger2.info(
                        TAG, "requestSetWorkMode: onSuccess: msgData = ${msgData.contentToString()}"
                    )
                    onReceivedSetWorkModeInfo(msgData, showLoadingDialog)
                }
            })
    }

    private fun screenShotCurrentPosition(prePointToSave: Int) {
        // Without a registered `eventCallback` nothing is captured and no toast appears. The image
        // path is built from the contact id and the prepoint number.
        eventCallback?.let {
            val prePointPath = PrePointUtils.getPrePointPath(contact.contactId, prePointToSave)
            it.onDeviceSelected(prePointPath, object : ResultCallback {
                override fun onError(errorCode: Int, errorMsg: String) {
                    toastIntentData.postValue(ToastIntent(R.string.lj))
                }

                override fun onScreenshotsTaken(sum: Int, urls: List<String>) {
                    super.onScreenshotsTaken(sum, urls)
                }

                override fun onSuccess(code: Int, msgText: String) {
                    // Only after a successful capture is the point posted for the prepoint popup
                    // to add.
                    addOnePointInPrepointPopWindowLD.postValue(prePointToSave)
                }

            })
        }
    }

    private fun startTimerToCheckDeviceIsAtOnePrepoint(position: Int) {
        // Any pending check is removed first, so only the latest move is verified. Example: moving
        // to 2 and then to 4 within 10 s leaves one check, for 4.
        checkDeviceIsAtOnePrepoint?.let { handler.removeCallbacks(it) }
        checkDeviceIsAtOnePrepoint = Runnable { requestIsAtPrepoint(position, false) }
        // Fires without a loading dialog, 10 s after the move reply.
        handler.postDelayed(checkDeviceIsAtOnePrepoint!!, 10000L)
    }

    private fun startTimerToExecuteDriveLightOpenCallback() {
        // Removing before posting means repeated "on" replies push the reset back to 20 s after
        // the latest one.
        handler.removeCallbacks(driveLightOpen20sCallback)
        handler.postDelayed(driveLightOpen20sCallback, 20000)
    }

    private fun stopTimerToCheckDeviceIsAtOnePrepoint() {
        checkDeviceIsAtOnePrepoint?.let { handler.removeCallbacks(it) }
        // Cleared to null so the next start has nothing stale to remove.
        checkDeviceIsAtOnePrepoint = null
    }

    private fun stopTimerToExecuteDriveLightOpenCallback() {
        handler.removeCallbacks(driveLightOpen20sCallback)
    }

    private fun unregisterPermissionChangedListener() {
        NotifyAuthManagerMsgManager.removePermissionChangedListener(
            permissionChangedListener
        )
    }

    private fun updateContact() {
        // If the device list has no contact for this id or the copy returns null, `contact` and
        // `isHxstDevice` keep their previous values, and a never-set `contact` stays
        // uninitialized.
        DeviceUtils.getContactById(deviceId)?.let {
            SerializableUtils.deepCopy(it, 4096)?.let {
                contact = it
                // This `DeviceUtils` is the `lib_saas` one, named in full because the imported
                // `DeviceUtils` is a different class.
                isHxstDevice = com.landalia.lib_saas.utils.DeviceUtils.isHXSTDevice(contact)
                Logger2.info(TAG, "updateContact(), contact = $contact")
                Logger2.info(TAG, "updateContact(), isHxstDevice = $isHxstDevice")
            }
        }
    }

    private fun updateMenuItem(mode: Mode, open: Boolean): Boolean {
        // Changes only the state of an existing entry; the UI is refreshed only when the
        // repository reports the change.
        val result = menuRepository.setModeState(mode, open)
        if (result) notifyUIRefresh()
        return result
    }

    companion object {
        private const val TAG = "MonitorMoreFunctionVM"
    }

    /**
     * Host panel callback set through `setEventCallback`; screenshots and `stopMonitor` are
     * skipped while it is null, and `onUIDestroy` clears it.
     */
    private var eventCallback: DeviceInfoPanel.DeviceInfoPanelCallback? = null
    override fun setEventCallback(eventCallback: DeviceInfoPanel.DeviceInfoPanelCallback) {
        this.eventCallback = eventCallback
    }

    override fun dismiss(isPortrait: Boolean) {
        // `dismiss` posts 3 in portrait and 1 in landscape, while `show` posts 2 and 0;
        // `onOrientationChanged` compares against these same numbers.
        if (isPortrait) {
            visibilityLD.postValue(3)
        } else {
            visibilityLD.postValue(1)
        }
        showPrepointPopupWindowLD.postValue(false)
    }

    /**
     * Starts at 1, the landscape value that `dismiss` posts.
     */
    val visibilityLD = MutableLiveData(1)

    val showLoadingDialogLD = MutableLiveData(false)

    val showProfileSelectDialogLD = MutableLiveData(false)

    val showExpulsionDialogLD = MutableLiveData(false)

    /**
     * Consecutive settings-query failures. It is reset only when retries run out, not on success,
     * so earlier failures count toward a later retry cycle.
     */
    private var loadCount = 0
    private val getSettingInfoListener: Callback<List<GDeviceSettingInfo>> =
        object : Callback<List<GDeviceSettingInfo>> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                Logger2.info(
                    TAG, "getSettingInfoListener: onError: errorcode = $errorCode, errorMsg =" +
                            " $errorMsg"
                )
                // Example: failures 1, 2 and 3 each schedule a retry after one second; failure 4
                // resets the count to 0 and shows a toast only for code 1011.
                loadCount += 1
                // retry up to three times before giving up
                if (loadCount <= 3) {
                    Logger2.debug(TAG, "reload gDeviceSetting:$loadCount")
                    // Each retry starts from a new MainScope on MonitorPageIo.getIoDispatcher() and
                    // waits one second, so the request is sent from that dispatcher rather than
                    // from inside this error callback.
                    MainScope().launch(MonitorPageIo.getIoDispatcher()) {
                        delay(1000)
                        requestGetDeviceSettingInfo()
                    }
                } else {
                    loadCount = 0
                    when (errorCode) {
                        1011 -> {
                            toastIntentData.postValue(ToastIntent(R.string.E))
                        }
                    }
                }
            }

            override fun onStart() {
                super.onStart()
            }

            // Unknown sub-commands are skipped.
            override fun onSuccess(data: List<GDeviceSettingInfo>) {
                // Items are handled in list order. The white-light state (59) and support (61)
                // handlers work in either order because each checks the value the other stores.
                data.forEach {
                    when (it.subCmd) {
                        34 -> {
                            Logger2.info(
                                TAG, "getSettingInfoListener: SETTING_ID_LAMP: settingInfo: " + it
                            )
                            onReceivedLampInfo(it)
                        }
                        0 -> {
                            Logger2.info(
                                TAG, "getSettingInfoListener: SETTING_REMOTE_DEFENCE: settingInfo:" +
                                        " " + it
                            )
                            onReceivedDefenceStateInfo(it)
                        }
                        59 -> {
                            Logger2.info(
                                TAG, "getSettingInfoListener: SETTING_ID_WHITE_LIGHT_STATE: " +
                                        "settingInfo: " + it
                            )
                            onReceivedWhiteLightState(it)
                        }
                        86 -> {
                            Logger2.info(
                                TAG, "getSettingInfoListener: SETTING_ID_RED_LIGHT_STATE_AND_SUPPORT:" + " settingInfo: " + it
                            )
                            onReceivedInfraredInfo(it)
                        }
                        61 -> {
                            Logger2.info(
                                TAG, "getSettingInfoListener: SETTING_ID_WHITE_LIGHT_SUPPORT: " +
                                        "settingInfo: " + it
                            )
                            onReceivedWhiteLightSupportInfo(it)
                        }
                        46 -> {
                            Logger2.info(
                                TAG, "getSettingInfoListener: SETTING_ID_GET_PRESET_POS_SUPPORT: " + "settingInfo: " + it
                            )
                            onReceivedPresetPosSupportInfo(it)
                        }
                    }
                }
            }
        }

    /**
     * The pending prepoint check, kept so it can be replaced or cancelled.
     */
    private var checkDeviceIsAtOnePrepoint: Runnable? = null

    /**
     * Switches any present DRIVELIGHT and GARAGELIGHT entries to off in the menu only; no command
     * is sent to the device.
     */
    private val driveLightOpen20sCallback = Runnable {
        if (menuRepository.containsMode(Mode.DRIVELIGHT)) {
            updateMenuItem(Mode.DRIVELIGHT, false)
        }
        if (menuRepository.containsMode(Mode.GARAGELIGHT)) {
            updateMenuItem(Mode.GARAGELIGHT, false)
        }
    }

    /**
     * Handed to the prepoint popup. Adding sets a point, clicking a point toasts its name and
     * moves to its rank, and deleting asks for confirmation. All commands show the loading dialog.
     */
    val onPrepointPopWindowStatusChangedListener: PrepointPopWindow.PrepointCallback =
        object : PrepointPopWindow.PrepointCallback {
            override fun onAddPoint(postion: Int) {
                requestSetPrepoint(postion, true)
            }

            override fun onPointClick(rankedItem: RankedItem?) {
                rankedItem?.let {
                    toastIntentData.postValue(ToastIntent(text = it.name))
                    requestMoveToPrepoint(it.rank, true)
                }

            }

            override fun onPopupAttached() {
            }

            override fun onPopupDetached() {
            }

            override fun onDeletePoints(idList: List<String>?, postion: Int) {
                // A null or empty id list shows a toast instead of the confirmation dialog. The
                // posted value is the popup's position, which the confirm button passes back as
                // the point to delete.
                if (idList?.isNotEmpty() == true) {
                    showConfirmDeletePrepointDialogLD.postValue(postion)
                } else {
                    toastIntentData.postValue(ToastIntent(R.string.sm))
                }
            }
        }

    val hasLoadedSensorListDataLD = MutableLiveData(false)

    /**
     * Returns false before any value has been set.
     */
    fun hasLoadedSensorListData() = hasLoadedSensorListDataLD.value ?: false

    /**
     * The live repository list, mutated by sensor replies; indexes posted in `updateSensorItemLD`
     * refer to it.
     */
    val sensorList: List<Sensor> get() = menuRepository.sensors


    val showSensorListPopupWindowLD = MutableLiveData(false)

    val updateSensorItemLD = MutableLiveData<Int>()


    val showPrepointPopupWindowLD = MutableLiveData(false)

    /**
     * Both popup LiveData start at -1 and receive point numbers from the remove and screenshot
     * callbacks.
     */
    val deletePrepointInPrepointPopWindowLD = MutableLiveData(-1)

    val addOnePointInPrepointPopWindowLD = MutableLiveData(-1)
    val showConfirmDeletePrepointDialogLD = MutableLiveData(-1)

    /**
     * Property initializers run in declaration order, so initializers above this line must not
     * read `menuRepository` directly. Those above use it only inside getters, lambdas or callbacks
     * that run later.
     */
    private val menuRepository = MenuRepository()

    val toMultiMonitorLD = MutableLiveData(false)

    /**
     * Receives the device list from `initData` and each new multi-monitor selection.
     */
    val updateMonitorDeviceListLD = MutableLiveData<ArrayList<String>>()

    val multiMonitorDialogIsPortraitLD = MutableLiveData(true)

    /**
     * Reacts only to this device's id, and re-reads the stored contact from the device list rather
     * than `contact`.
     */
    private val permissionChangedListener =
        NotifyAuthManagerMsgManager.PermissionChangedListener { devId, permission,
            modifyTime ->
            if (devId == deviceId) {
                DeviceUtils.getContactById(devId)?.let {
                    try {
                        // Proceeds only when the event is newer than the stored `modifyTime` and
                        // `permission` equals -1, so -1 is the only value passed on. Example:
                        // stored 100, event at 150 with -1 applies; 150 with 5 or 90 with -1 is
                        // ignored.
                        if (modifyTime <= it.modifyTime.parseLong() || permission != -1L) {
                            return@PermissionChangedListener
                        }
                    } catch (e: NumberFormatException) {
                        // An unparsable stored `modifyTime` is logged and the event is dropped.
                        Logger2.error(TAG, "contact.modifyTime 无法解析为 Long型数据", e)
                        return@PermissionChangedListener
                    }
                    onReceivedPermissionChangedInfo(permission)
                }
            }
        }

    fun initData(
        deviceId: String?, fromMultiMonitor: Boolean, multiMonitorDeviceList: ArrayList<String>?
    ) {
        Logger2.info(
            TAG, "initData(deviceId = $deviceId, fromMultiMonitor = $fromMultiMonitor, " + "multiMonitorDeviceList = $multiMonitorDeviceList)"
        )
        // Fields are set before `updateContact`, which looks up `deviceId`; the listener is
        // registered last, once the contact exists for it to update.
        this.deviceId = deviceId
        this.isFromMultiMonitor = fromMultiMonitor
        this.multiMonitorDeviceList = multiMonitorDeviceList
        updateMonitorDeviceListLD.postValue(multiMonitorDeviceList)
        val serviceApMode: IApModeApi? =
            ServiceLocator.getInstance().getService(IApModeApi::class.java)
        isApMode = serviceApMode?.isApMode() ?: false
        updateContact()
        registerPermissionChangedListener()
    }

    fun onConfirmDeletePrepointDialogCancelButtonClicked(position: Int) {
    }

    fun onConfirmDeletePrepointDialogConfirmButtonClicked(
        prePointToDelete: Int
    ) {
        // Sends the removal with the loading dialog, and the reply refreshes the popup and the
        // prepoint status.
        requestRemovePrepointInfo(prePointToDelete, true)
    }

    fun onExpulsionDialogCancelButtonClicked() {
        showExpulsionDialogLD.postValue(false)
        // Cancelling the expulsion returns the DRIVELIGHT entry to off without sending anything.
        updateMenuItem(Mode.DRIVELIGHT, false)
    }

    fun onExpulsionDialogConfirmButtonClicked() {
        showExpulsionDialogLD.postValue(false)
        requestSetGarageExpulsionState(1, true)
    }

    fun onLoadingDialogTimeout() {
        // Only shows a toast; hiding the dialog is left to the UI.
        toastIntentData.postValue(ToastIntent(R.string.X0))
    }

    fun onMoreFunctionPopupMenuItemClicked(menuItem: MenuItem) {
        Logger2.info(TAG, "onMoreFunctionPopupMenuItemClicked(..), menuItem = $menuItem")
        // Matches the item's `mode` against each `Mode`'s index. Modes not listed here fall
        // through and do nothing.
        when (menuItem.mode) {
            Mode.PLAYBACK.index -> {
                onPlaybackItemClicked(menuItem)
            }
            Mode.ALARM.index -> {
                onAlarmItemClicked(menuItem)
            }
            Mode.INFRARED.index -> {
                onInfraRedItemClicked(menuItem)
            }
            Mode.WHITELIGHT.index -> {
                onWhiteLightItemClicked(menuItem)
            }
            Mode.LIGHT.index -> {
                onLightItemClicked(menuItem)
            }
            Mode.DRIVELIGHT.index -> {
                onDriveItemClicked(menuItem)
            }
            Mode.GARAGELIGHT.index -> {
                onGarageLightItemClicked(menuItem)
            }
            Mode.SENSOR.index -> {
                onSensorListItemClicked(menuItem)
            }
            Mode.PRESETPOINT.index -> {
                onPresetItemClicked(menuItem)
            }
            Mode.MULTICALL.index -> {
                onMultiItemClicked(menuItem)
            }
            Mode.ALBUM.index -> {
                onAlbumItemClicked(menuItem)
            }
        }
    }

    /**
     * 当设备方向发生改变时的操作
     *
     * @param isPortrait Boolean 设备是否故事是竖屏
     */
    @MainThread
    fun onOrientationChanged(isPortrait: Boolean) {
        // `value =` needs the main thread, hence `@MainThread`. The check reads the delivered
        // value, so a visibility still pending from `postValue` in `show` is not yet seen here.
        if (visibilityLD.value == 2 || visibilityLD.value == 0) {
            if (!isPortrait) {
                visibilityLD.value = 1
            }
        }
        // The prepoint popup is hidden in landscape. The dialog's orientation flag is posted in
        // both cases.
        if (!isPortrait) {
            showPrepointPopupWindowLD.postValue(false)
        }
        multiMonitorDialogIsPortraitLD.postValue(isPortrait)
    }

    fun onProfileSelectDialogItemClicked(workMode: Int, index: Int) {
        // Only `workMode` is sent; the dialog index is not used in the request.
        requestSetWorkMode(workMode, true)
    }

    fun onToMultiMonitorBeforeToMultiMonitor(selectedDeviceList: List<String>) {
        // Coming from the multi-monitor screen finishes the current activity. The timestamp is
        // taken in every case for the 2-second check.
        if (isFromMultiMonitor) {
            finishActivityLD.postValue(true)
        }
        lastTimeTryToMultiMonitor = System.currentTimeMillis()
    }

    /**
     * 多窗口模式的确定键事件
     *
     * @param selectedDeviceList List<String>
     */
    fun onToMultiMonitorDialogConfirmButtonClickedEvent(
        selectedDeviceList: List<String>
    ) {
        // The selection is saved under the account's `userId`, or an empty key when the account
        // service is missing.
        val serviceAccountSP: AccountSPApi? =
            ServiceLocator.getInstance().getService(AccountSPApi::class.java)
        MonitorSPUtils.getInstance().saveMultiList(
            serviceAccountSP?.userId ?: "", selectedDeviceList
        )
    }

    fun onToMultiMonitorNoEnoughDeviceEvent(toMultiItemCount: Int) {
        toastIntentData.postValue(ToastIntent(R.string.j4))
    }

    fun onToMultiMonitorStartDelayToMultiMonitor(selectedDeviceList: List<String>) {
        // The selection is copied into a new list that becomes `multiMonitorDeviceList` and is
        // published.
        val monitorDeviceList = arrayListOf<String>()
        multiMonitorDeviceList = monitorDeviceList
        selectedDeviceList.forEach {
            monitorDeviceList.add(it)
        }
        updateMonitorDeviceListLD.postValue(monitorDeviceList)
        // `stopMonitor` runs only if more than 2000 ms have passed since the "before" step.
        // Example: before at 0 ms and start at 1500 ms skips it; start at 2500 ms calls it.
        if (System.currentTimeMillis() - lastTimeTryToMultiMonitor > 2000L) {
            eventCallback?.stopMonitor()
        }
    }

    fun onUIDestroy() {
        // Cancels both timers, stops permission events and drops the host callback so nothing
        // reaches a destroyed UI. The repository is reset so the next `updateData` rebuilds the
        // menu.
        stopTimerToExecuteDriveLightOpenCallback()
        stopTimerToCheckDeviceIsAtOnePrepoint()
        unregisterPermissionChangedListener()
        eventCallback = null
        menuRepository.reset()
    }

    override fun show(isPortrait: Boolean) {
        if (isPortrait) {
            visibilityLD.postValue(2)
        } else {
            visibilityLD.postValue(0)
        }
        // `visibilityLD` is posted before `updateData`, so the menu rebuild and queries start as
        // the panel is shown.
        updateData()
    }

    override fun updateData() {
        Logger2.info(TAG, "updateData()")
        // The contact is refreshed first so the permission and config checks below use current
        // data.
        updateContact()
        // PLAYBACK is withheld only for addType-2 contacts with permission management that lack
        // `hasPermission(5)`.
        if (contact.addType == 2) {
            if (contact.isStartPermissionManage) {
                if (contact.hasPermission(5)) {
                    addMenuItem(Mode.PLAYBACK)
                }
            } else {
                addMenuItem(Mode.PLAYBACK)
            }
        } else {
            addMenuItem(Mode.PLAYBACK)
        }
        // ALARM is added only when absent. addType 0 and 1 always get it, addType 2 only with
        // management and `hasPermission(6)`, and any other addType never gets it.
        if (!menuRepository.containsMode(Mode.ALARM)) {
            when (contact.addType) {
                0, 1 -> {
                    addMenuItem(Mode.ALARM, ContactModeChecker.isArmedForAlarm(contact))
                }
                2 -> {
                    if (contact.isStartPermissionManage) {
                        if (contact.hasPermission(6)) {
                            addMenuItem(Mode.ALARM, ContactModeChecker.isArmedForAlarm(contact))
                        }
                    }
                }
            }
        }
        if (contact.addType != 2) {
            // WHITELIGHT is added from config support without an initial state; settings replies
            // 59 and 61 later update it.
            contact.getContactConfig()?.let {
                if (it.supportWhiteLight == 1) {
                    addMenuItem(Mode.WHITELIGHT)
                }
            }
        }
        if (contact.isSmartHomeContatct) {
            if (contact.addType != 2) {
                addMenuItem(Mode.SENSOR)
            }
        }
        if (!isApMode) {
            addMenuItem(Mode.MULTICALL)
        }
        // The three queries run in parallel and their replies add further entries in any order.
        // ALBUM is added after they are sent.
        requestGetDeviceSettingInfo()
        requestGetGarageLightStatus(false)
        requestGetSensorMode()
        if (isApMode) {
            addMenuItem(Mode.ALBUM)
        }
    }

    /**
     * Only control sensors react. States 1 and 3 send off and states 2 and 4 send on. `lampState`
     * is then set to 0 and the row redrawn before any reply arrives; a sub-type 1 reply later
     * writes the real state.
     */
    fun onSensorListItemClicked(position: Int, sensorInfo: Sensor?) {
        sensorInfo?.let {
            if (it.isControlSensor) {
                when (it.lampState.toInt()) {
                    1 -> {
                        requestSetSensorStatus(it, false)
                    }
                    2 -> {
                        requestSetSensorStatus(it, true)
                    }
                    3 -> {
                        requestSetSensorStatus(it, false)
                    }
                    4 -> {
                        requestSetSensorStatus(it, true)
                    }
                }
                it.lampState = 0
                updateSensorItemLD.postValue(position)
            }
        }
    }

}
