/*
 * Backs the control layer drawn over a device's live video. It keeps per-device state (definition
 * choices, lock state, zoom-focus mode, orientation) and exposes it to the fragment as LiveData.
 * It forwards player actions to a MonitorControlView callback and sends setting and lock commands
 * to the device. initData must run first: it stores the device id that later lookups, setting
 * requests and definition picks read, and it seeds state from the contact's config. The door flow
 * starts with mLockState, set by initData or requestSetting, which picks the dialog opened by the
 * door-control click. From there it reaches the unlock methods, whose replies post toasts and
 * clear the loading flag. Replies come through callbacks, so every LiveData write here uses
 * postValue, which may be called from any thread.
 */
package com.landalia.impl_monitor.vm

import android.content.res.Configuration
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import com.landalia.p2p.utils.ByteUtils
import util.callback.Callback
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.g_saas.entity.GDeviceSettingInfo
import com.landalia.g_saas.entity.GExtendMsgData
import com.landalia.g_saas.entity.GwMessage
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.fragment.MonitorControlView
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.entity.SendCmdToFriends
import com.landalia.p2p.entity.SendExtendedCmd
import com.landalia.res_shared.R
import app.device4.DeviceSettingCommands
import app.device4.DeviceSettingKits
import com.google.gson.reflect.TypeToken
import app.cache.ResultListener
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.ui2.ResourceUtils
import select.SelectItem
import toast.ToastIntent
import app.videosdk.VideoSdkManager

class PlayerUpperLayerFragmentVm : ABaseVM() {
    companion object {
        private const val TAG = "PlayerUpperLayerFragmentVm"
    }

    /**
     * Receives zoom, PTZ-speed, focus-mode and zoom-level actions. It is null until
     * setPlayerUpperLayerCallback is called, and until then the ?. calls drop every forwarded
     * action.
     */
    private var mPlayerUpperLayerCallback: MonitorControlView? = null
    /**
     * Set only by initData. While it is null, requestSetting and requestSetDoubleCameraZoom do
     * nothing, definition picks are ignored, and getSelectedDefinitionItem returns 0.
     */
    private var mDeviceId: String? = null
    /**
     * Door support flag. initData copies the contact's lock state into mLockState only when this
     * is true.
     */
    private var mIsSupportDoor: Boolean = false
    /**
     * Last orientation passed to updateOrientation, which isLandscape compares against.
     */
    private var mOrientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * Zoom-focus mode. 1 shows the zoom buttons without the seekbar; 2 also shows the seekbar and
     * makes the zoom buttons step the PTZ speed instead of zooming. Writing this field directly
     * skips the LiveData updates that setZoomFocusState makes.
     */
    var mZoomFocusState: Int = 0

    /**
     * Read by the door-control click: -1 (the initial value) and 0 open the wired-lock dialog, 1
     * opens the wireless one, and any other value opens nothing. It is written by initData for
     * door devices and by setting sub-command 60 in requestSetting, and the private setter logs
     * every write.
     */
    var mLockState: Int = -1
        private set(value) {
            Logger2.info(TAG, "setLockState(value = ${value})")
            field = value
        }

    /**
     * Lock index from the latest unlockWirelessLock call that found its contact, including indexes
     * that send nothing. After a successful wireless reply it is echoed through
     * mResetWirelessLockStateLd; -1 means no lock has been chosen yet.
     */
    private var mSelectedWirelessLockIndex: Int = -1

    /**
     * Definition options for the current device, built once in initData. Popup positions index
     * into this list, and it stays null if the contact is unknown.
     */
    var mDefinitionSelectItemList: ArrayList<SelectItem>? = null
        private set

    /**
     * Raised before lock commands, and before zoom changes that ask for it; cleared in the
     * matching reply or error callback.
     */
    val mShowLoadingDialogLD = MutableLiveData(false)
    val mViewEnableLd = MutableLiveData(false)
    /**
     * Double-camera zoom state; -1 means not known yet. onZoomControlBtClicked toggles between 1
     * and 2. The value is fed from the contact config, from setting sub-command 85 and from
     * DoubleCameraZoomCallback.
     */
    val mDoubleCameraZoomLd: MutableLiveData<Int> = MutableLiveData(-1)

    val mShowIvDoorControlLd = MutableLiveData(false)

    val mShowWiredLockDialogLd = MutableLiveData(false)

    val mShowWirelessLockDialogLd = MutableLiveData(false)

    /**
     * Posted with the wireless lock index once its unlock reply reports success; -1 is only the
     * initial value.
     */
    val mResetWirelessLockStateLd = MutableLiveData(-1)

    val mShowTvDefinitionLd = MutableLiveData(false)

    /**
     * Label of the definition button: the selected item's name, or the R4 string as a fallback.
     */
    val mTvDefinitionTxtLd = MutableLiveData<String>()

    val mEnableTvDefinitionLd = MutableLiveData(false)

    /**
     * Posted true on each definition-button click; this class never posts false.
     */
    val mShowOrHideDefinitionPopupLd = MutableLiveData(false)

    val mShowCbSwitchGestureLd = MutableLiveData(false)

    val mShowRlZoomLd = MutableLiveData(false)

    val mShowSeekbarZoom = MutableLiveData(false)

    val mShowPanoramaFunctionViewLd = MutableLiveData(false)

    /**
     * Posted by updateOrientation: true only in landscape.
     */
    val mShowControlLd = MutableLiveData(false)

    val mShowDirectionViewLd = MutableLiveData(false)

    val mSelectIvDirectSwitchLd = MutableLiveData(false)

    /**
     * Builds the definition choices from the contact. contactType 2 gets two items with marks 12
     * and 10; any other type gets three items with marks 12, 11 and 10, highest mark first. The
     * mark is what gets saved as the default clarity and passed to setFocusMode. The R4 label
     * carries mark 12 in the two-item list but 11 in the three-item list. Returns null when the
     * contact cannot be found.
     */
    private fun generateDeviceSupportDefinitionList(deviceId: String): ArrayList<SelectItem>? {

        val contact = DeviceUtils.getContactById(deviceId)
        if (contact != null) {
            val definitionList = arrayListOf<SelectItem>()
            if (2 == contact.contactType) {
                definitionList.add(
                    SelectItem(
                        ResourceUtils.getString3(R.string.R4),
                        12
                    )
                )
                definitionList.add(
                    SelectItem(
                        ResourceUtils.getString3(R.string.X4),
                        10
                    )
                )
            } else {
                definitionList.add(
                    SelectItem(
                        ResourceUtils.getString3(R.string.Uo),
                        12
                    )
                )
                definitionList.add(
                    SelectItem(
                        ResourceUtils.getString3(R.string.R4),
                        11
                    )
                )
                definitionList.add(
                    SelectItem(
                        ResourceUtils.getString3(R.string.X4),
                        10
                    )
                )
            }
            Logger2.info(
                TAG,
                "generateDeviceSupportDefinitionList(deviceId = ${deviceId}), definitionList = ${definitionList}"
            )
            return definitionList
        } else {
            Logger2.info(
                TAG,
                "generateDeviceSupportDefinitionList(deviceId = ${deviceId}), can not get device info, so the definitionList is null"
            )
            return null
        }
    }

    /**
     * Sends setting option 85 with the long-zoom flag and no retries. DoubleCameraZoomCallback
     * handles the reply and clears the loading dialog only if this call raised it. With no device
     * id or an unknown contact, nothing is sent and no dialog is shown.
     */
    private fun requestSetDoubleCameraZoom(longZoom: Boolean, showLoadingDialog: Boolean) {
        Logger2.info(
            TAG,
            "requestSetDoubleCameraZoom(longZoom=${longZoom}, showLoadingDialog=${showLoadingDialog})"
        )
        mDeviceId?.let {
            DeviceUtils.getContactById(it)?.let { contact ->
                if (showLoadingDialog) mShowLoadingDialogLD.postValue(true)
                DeviceSettingCommands.setOption85(
                    it,
                    contact.password,
                    longZoom,
                    retryCount = 0,
                    listener = DoubleCameraZoomCallback(longZoom, showLoadingDialog, this, it)
                )
            }
        }
    }

    /**
     * Fetches the device's setting list with a timeout of 8 and keeps two sub-commands. 60 becomes
     * mLockState; 85 is parsed by parseModelType into mDoubleCameraZoomLd; all others are ignored.
     * Errors are only logged, so earlier values stay. Runs from initData and on every onResume.
     */
    private fun requestSetting() {
        Logger2.info(TAG, "requestSetting()")

        mDeviceId?.let {
            DeviceUtils.getContactById(it)?.let { contact ->
                DeviceSettingKits.getSettingInfoList(
                    it,
                    contact.password,
                    timeout = 8,
                    getSettingInfoListener = object : Callback<List<GDeviceSettingInfo>> {
                        override fun onSuccess(msgData: List<GDeviceSettingInfo>) {
                            if (null != msgData) {
                                msgData.forEach { settingInfo ->
                                    when (settingInfo.subCmd) {
                                        // lock state
                                        60 -> {
                                            Logger2.info(
                                                TAG,
                                                "requestSetting(), IGwRespMsgDataListener.onSuccess(..), cmd == SETTING_ID_LOCK_STATE, settingInfo.value = ${settingInfo.value})"
                                            )
                                            // Unlike initData, this writes mLockState whether or
                                            // not the device supports a door.
                                            mLockState = settingInfo.value.toInt()
                                        }

                                        // double camera zoom
                                        85 -> {
                                            val doubleCameraZoom =
                                                DeviceSettingKits.parseModelType(settingInfo.value)
                                            Logger2.info(
                                                TAG,
                                                "requestSetting(), IGwRespMsgDataListener.onSuccess(..), cmd == SETTING_ID_DOUBLE_CAMERA_ZOOM, doubleCameraZoom = ${doubleCameraZoom})"
                                            )
                                            // May overwrite the zoom state initData took from the
                                            // contact config, since this reply arrives later.
                                            mDoubleCameraZoomLd.postValue(doubleCameraZoom)
                                        }
                                    }
                                }
                            } else {
                                Logger2.info(
                                    TAG,
                                    "requestSetting(), IGwRespMsgDataListener.onSuccess(..), msgData == null"
                                )
                            }
                        }

                        override fun onError(errorCode: Int, errorMsg: String?) {
                            Logger2.info(
                                TAG,
                                "requestSetting(), IGwRespMsgDataListener.onError(errorCode = ${errorCode}, errorMsg = ${errorMsg})"
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * A TypeToken subclass, so Gson receives the full generic type GwMessage<GExtendMsgData> when
     * parsing the wired-lock reply.
     */
    class WiredCmdResponseType : TypeToken<GwMessage<GExtendMsgData>>()

    /**
     * Reply listener for sendUnLockCmd that only logs. onNext returns true for every reply, and no
     * UI state depends on the result.
     */
    class UnLockCmdCallback : ResultListener<String> {
        override fun onNext(receiveData: String): Boolean {
            Logger2.info(
                TAG,
                "sendUnLockCmd(..), IGwResultListener.onNext(..), receiveData = ${receiveData}"
            )
            return true
        }

        override fun onError(errorCode: Int, errorMsg: String) {
            super.onError(errorCode, errorMsg)
            Logger2.debug(
                TAG,
                "sendUnLockCmd(..), IGwResultListener.onError(..), errorCode = ${errorCode}, errorMsg = ${errorMsg}"
            )
        }
    }

    /**
     * Sends a fixed text command, encoded by toByteArray as UTF-8, through queryDevState with the
     * given password. No loading dialog is raised and the reply is only logged.
     */
    fun sendUnLockCmd(deviceId: String, pws: String) {
        Logger2.info(TAG, "sendUnLockCmd(..), deviceId = ${deviceId}")
        val sendData = "IPC1anerfa:unlock".toByteArray()
        val sendCmdToFriends = SendCmdToFriends(deviceId, pws, sendData)
        VideoSdkManager.getMessageManager().queryDevState(
            sendCmdToFriends,
            UnLockCmdCallback(),
        )
    }

    /**
     * Raises the loading dialog and sends a 37-byte extended command: the first 17 bytes are fixed
     * and the rest are zero. A reply counts as success when the first msgData entry's bytesValue
     * has at least two bytes and byte 1 is 0, which posts the vc toast. Any other parsed reply
     * only clears the dialog. On error, code 1012 gets the I8 toast and other codes only clear the
     * dialog.
     */
    private fun sendWiredCmd(deviceId: String, pws: String) {
        Logger2.info(TAG, "sendWiredCmd(..)")
        mShowLoadingDialogLD.postValue(true)
        // Extended command payload for the wired lock
        val sendData = ByteArray(37).apply {
            set(0, 95.toByte())
            set(1, 0.toByte())
            set(2, 1.toByte())
            set(3, 0.toByte())
            set(4, 3.toByte())
            set(5, (-15).toByte())
            set(6, 255.toByte())
            set(7, 255.toByte())
            set(8, 255.toByte())
            set(9, 112.toByte())
            set(10, 0x17.toByte())
            set(11, 0.toByte())
            set(12, 0.toByte())
            set(13, (-112).toByte())
            set(14, 0xE8.toByte())
            set(15, 0xFF.toByte())
            set(16, 0xFF.toByte())
        }
        val sendExtendedCmd = SendExtendedCmd(deviceId, pws, sendData)
        VideoSdkManager.getMessageManager().queryDevState(
            sendExtendedCmd, object : ResultListener<String> {
                override fun onNext(receiveData: String): Boolean {
                    Logger2.info(
                        TAG,
                        "sendWiredCmd(..), IGwResultListener.onNext(..), receiveData = ${receiveData}"
                    )
                    mShowLoadingDialogLD.postValue(false)
                    // A reply that Gson parses to null, or that has no msgData or bytesValue, is
                    // treated as no success and shows no toast.
                    val responseType = WiredCmdResponseType()
                    val response: GwMessage<GExtendMsgData>? =
                        GsonKit.fromJson(receiveData, responseType.type)
                    response?.msgData?.get(0)?.bytesValue?.let {
                        if (it.size >= 2 && it[1] == 0x00.toByte()) {
                            Logger2.info(TAG, "sendWiredCmd(..), IGwResultListener.onNext(..), success")
                            toastIntentData.postValue(ToastIntent(R.string.vc))
                        }
                    }

                    return true
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    Logger2.info(
                        TAG,
                        "sendWiredCmd(..), IGwResultListener.onError(..), errorCode = ${errorCode}, errorMsg = ${errorMsg}"
                    )
                    mShowLoadingDialogLD.postValue(false)
                    if (errorCode == 1012) {
                        toastIntentData.postValue(ToastIntent(R.string.I8))
                    }
                }
            },
        )
    }

    /**
     * Same generic-type holder as WiredCmdResponseType, used for the wireless reply.
     */
    class WirelessCmdResponseType : TypeToken<GwMessage<GExtendMsgData>>()

    /**
     * Builds a 37-byte extended command. Byte 0 is 95, byte 3 is the lock state passed in (cut to
     * one byte), byte 4 is the sub-command count, and from index 5 come the sub-commands as
     * encoded by ByteUtils.intToBytes. Reply and error handling match sendWiredCmd, except that
     * success also posts the selected lock index.
     */
    private fun sendWirelessCmd(deviceId: String, pws: String, lockId: Int) {
        Logger2.info(
            TAG,
            "sendWirelessCmd(..), deviceId = ${deviceId}, state = ${lockId}"
        )
        mShowLoadingDialogLD.postValue(true)
        val sendData = ByteArray(37).apply {
            set(0, 95.toByte())
            set(1, 0.toByte())
            set(2, 0.toByte())
            set(3, lockId.toByte())
            val subCmd = intArrayOf(
                -15,
                1000,
                -15
            )
            val subLength = 3
            // The count is capped at 8 sub-commands and is 3 here. Entry k is copied to offset
            // size*k + 5. If intToBytes returns 4 bytes, the three entries land at 5, 9 and 13,
            // ending at index 16. Eight entries would end at index 36, the last byte of the array.
            val min = Math.min(8, subLength)
            // Sub-command count at index 4, the sub-commands follow from index 5
            set(4, min.toByte())
            for (k in 0 until min) {
                val i = subCmd[k]
                val bArr = ByteUtils.intToBytes(i)
                System.arraycopy(bArr, 0, this, bArr.size * k + 5, bArr.size)
            }
        }
        val sendExtendedCmd = SendExtendedCmd(deviceId, pws, sendData)
        VideoSdkManager.getMessageManager().queryDevState(
            sendExtendedCmd, object : ResultListener<String> {
                override fun onNext(receiveData: String): Boolean {
                    Logger2.info(
                        TAG,
                        "sendWirelessCmd(..), IGwResultListener.onNext(..), receiveData = ${receiveData}"
                    )
                    mShowLoadingDialogLD.postValue(false)

                    val responseType = WirelessCmdResponseType()
                    val response: GwMessage<GExtendMsgData>? =
                        GsonKit.fromJson(receiveData, responseType.type)
                    response?.msgData?.get(0)?.bytesValue?.let {
                        if (it.size >= 2 && it[1] == 0x00.toByte()) {
                            Logger2.info(TAG, "sendWirelessCmd(..), IGwResultListener.onNext(..), success")
                            toastIntentData.postValue(ToastIntent(R.string.vc))
                            // The index was recorded before the command was sent, so it names the
                            // lock of the latest unlockWirelessLock call.
                            if (mSelectedWirelessLockIndex != -1) {
                                mResetWirelessLockStateLd.postValue(mSelectedWirelessLockIndex)
                            }
                        }
                    }
                    return true
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    super.onError(errorCode, errorMsg)
                    Logger2.info(
                        TAG,
                        "sendWirelessCmd(..), IGwResultListener.onError(..), errorCode = ${errorCode}, errorMsg = ${errorMsg}"
                    )
                    mShowLoadingDialogLD.postValue(false)
                    if (errorCode == 1012) {
                        toastIntentData.postValue(ToastIntent(R.string.I8))
                    }
                }
            }
        )
    }

    /**
     * Refresh path for onResume; it only re-reads the device settings.
     */
    private fun updateData() {
        Logger2.info(TAG, "updateData()")
        requestSetting()
    }

    /**
     * Returns the position of the item whose mark equals the stored definition level from
     * PlayerUtils. It returns 0 when the device id or list is missing or no mark matches. Example:
     * with the list (12, 11, 10), stored level 11 gives 1, and level 13 gives 0, the first item.
     */
    fun getSelectedDefinitionItem(): Int {
        mDeviceId?.let { deviceId ->
            mDefinitionSelectItemList?.let { definitionList ->
                PlayerUtils.getDefinitionLevel(deviceId).let { deviceDefinitionLevel ->
                    definitionList.find {
                        it.mark == deviceDefinitionLevel
                    }?.let {
                        return definitionList.indexOf(it)
                    }
                }
            }
        }
        return 0
    }

    /**
     * Stores the device id and door flag, then disables the view. For a known contact it sets up
     * the definition button (hidden for panorama devices), the definition list and label, the
     * gesture switch, the panorama view, and zoom and lock state from contactConfig, then fires
     * requestSetting. An unknown contact hides the definition button and the gesture switch and
     * skips the request. The orientation is applied last in both cases.
     */
    fun initData(deviceId: String, isSupportDoor: Boolean, orientation: Int) {
        Logger2.info(
            TAG,
            "initData(deviceId = ${deviceId}, isSupportDoor = ${isSupportDoor})"
        )

        mDeviceId = deviceId
        this.mIsSupportDoor = isSupportDoor
        // Views start disabled; setViewEnable is the only other writer of this flag.
        mViewEnableLd.postValue(false)
        mShowIvDoorControlLd.postValue(mIsSupportDoor)
        val contact = DeviceUtils.getContactById(deviceId)
        contact?.let {
            mShowTvDefinitionLd.postValue(!DeviceUtils.isPanoramaDevice(it.realContactID))
        } ?: mShowTvDefinitionLd.postValue(false)
        contact?.let {
            generateDeviceSupportDefinitionList(it.realContactID).apply {
                mDefinitionSelectItemList = this
                this?.let { list ->
                    if (list.size > getSelectedDefinitionItem()) {
                        mTvDefinitionTxtLd.postValue(list[getSelectedDefinitionItem()].name)
                    } else {
                        mTvDefinitionTxtLd.postValue(ResourceUtils.getString3(R.string.R4))
                    }
                } ?: run {
                    mTvDefinitionTxtLd.postValue(ResourceUtils.getString3(R.string.R4))
                }
            }
        }
        contact?.let {
            mShowCbSwitchGestureLd.postValue(DeviceUtils.hasSpecialConfigFunction(it.realContactID))
        } ?: mShowCbSwitchGestureLd.postValue(false)
        contact?.let {
            // Only ever posts true; nothing here hides the panorama view.
            if (DeviceUtils.isPanoramaDevice(it.realContactID)) {
                mShowPanoramaFunctionViewLd.postValue(true)
            }
        }
        contact?.apply {
            contactConfig?.let {
                Logger2.info(
                    TAG,
                    "initData(..): doubleCameraZoomStatus = ${it.doubleCameraZoomStatus}"
                )
                // Config values fill the UI at once; the requestSetting reply may replace zoom and
                // lock state later.
                mDoubleCameraZoomLd.postValue(it.doubleCameraZoomStatus)

                Logger2.info(TAG, "initData(..): lockState = ${it.lockState}")
                if (mIsSupportDoor) {
                    mLockState = it.lockState
                }

                // Virtual-camera support, from the device config or the local MonitorSPUtils
                // store, switches to zoom-focus mode 1. Without it, mZoomFocusState keeps its
                // current value and no zoom LiveData is posted.
                val localSupport = MonitorSPUtils.getInstance()
                    .isSupportVirtualCamera(realContactID)
                Logger2.info(
                    TAG,
                    "initData(..): virtualCameraSupport = ${it.virtualCameraSupport}, localSupport = $localSupport"
                )
                if (it.virtualCameraSupport == 1 || localSupport) {
                    setZoomFocusState(1)
                }
            } ?: run {
                Logger2.info(
                    TAG,
                    "initData(..): _deviceInfo.contactConfig = null"
                )
            }
            requestSetting()
        }
        updateOrientation(orientation)
    }

    /**
     * Reply handler for requestSetDoubleCameraZoom that holds the request's flags and a reference
     * to the view model. On success it posts 1 for long zoom and 2 otherwise, whatever msgData
     * says. It then asks the device-list service, if one is registered, to refresh that device's
     * config. On error it posts the R0 toast and leaves the zoom state unchanged.
     */
    class DoubleCameraZoomCallback(
        private val longZoom: Boolean,
        private val showLoadingDialog: Boolean,
        private val vm: PlayerUpperLayerFragmentVm,
        private val deviceId: String,
    ) : Callback<Boolean> {
        override fun onSuccess(msgData: Boolean) {
            Logger2.info(
                TAG,
                "requestSetDoubleCameraZoom(longZoom=${longZoom}, showLoadingDialog=${showLoadingDialog}). IGwRespMsgDataListener.onSuccess(msgData=${msgData})"
            )
            if (showLoadingDialog) vm.mShowLoadingDialogLD.postValue(false)
            if (longZoom) {
                vm.mDoubleCameraZoomLd.postValue(1);
            } else {
                vm.mDoubleCameraZoomLd.postValue(2)
            }
            ServiceLocator.getInstance().getService(IDevListApi::class.java)
                ?.deviceConfigRefresh(deviceId, true)
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            Logger2.info(
                TAG,
                "requestSetDoubleCameraZoom(longZoom=${longZoom}, showLoadingDialog=${showLoadingDialog}). IGwRespMsgDataListener.onError(errorCode=${errorCode}, errorMsg=${errorMsg})"
            )
            if (showLoadingDialog) vm.mShowLoadingDialogLD.postValue(false)
            vm.toastIntentData.postValue(ToastIntent(R.string.R0))
        }
    }

    /**
     * Shows the control only in landscape, hides the direction view when switching to portrait,
     * and clears the direct-switch selection on any change.
     */
    fun updateOrientation(orientation: Int) {
        Logger2.info(TAG, "updateOrientation(orientation = $orientation)")
        mOrientation = orientation
        mShowControlLd.postValue(mOrientation == Configuration.ORIENTATION_LANDSCAPE)
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mShowDirectionViewLd.postValue(false)
        }
        mSelectIvDirectSwitchLd.postValue(false)
    }

    fun isLandscape(): Boolean {
        return mOrientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Only posts the timeout toast; mShowLoadingDialogLD is not cleared here.
     */
    fun onLoadingDialogTimeout() {
        toastIntentData.postValue(ToastIntent(R.string.X0))
    }

    /**
     * In mode 2 the button raises the PTZ speed by one from the value passed in (speed 3 sends 4).
     * In every other mode it zooms in.
     */
    fun onIvZoomAddBtClicked(speed: Int) {
        if (mZoomFocusState == 2) {
            mPlayerUpperLayerCallback?.setPtzSpeed(speed + 1)
        } else {
            mPlayerUpperLayerCallback?.onZoomAdd()
        }
    }

    /**
     * In mode 2 the button lowers the PTZ speed by one (speed 3 sends 2). Otherwise it zooms out.
     */
    fun onIvZoomReduceBtClicked(speed: Int) {
        if (mZoomFocusState == 2) {
            mPlayerUpperLayerCallback?.setPtzSpeed(speed - 1)
        } else {
            mPlayerUpperLayerCallback?.onZoomReduce()
        }
    }

    /**
     * The panorama mode is passed unchanged as the zoom level.
     */
    fun onPanoramaModeViewItemModeClicked(mode: Int) {
        mPlayerUpperLayerCallback?.setZoomLevel(mode)
    }

    /**
     * Re-reads the device settings on every resume.
     */
    fun onResume() {
        updateData()
    }

    fun onTvDefinitionBtClicked() {
        Logger2.info(TAG, "onTvDefinitionBtClicked()")
        mShowOrHideDefinitionPopupLd.postValue(true)
    }

    /**
     * Toggles the zoom: state 1 requests short zoom, which posts 2 on success, and state 2
     * requests long zoom, which posts 1. -1 or null sends nothing. It reads .value, so a value
     * posted but not yet dispatched on the main thread is not seen.
     */
    fun onZoomControlBtClicked() {
        Logger2.info(
            TAG,
            "onZoomControlBtClicked(), mDoubleCameraZoomLd.value = ${mDoubleCameraZoomLd.value}"
        )

        mDoubleCameraZoomLd.value.let {
            if (it == 1) {
                requestSetDoubleCameraZoom(false, true)
            } else if (it == 2) {
                requestSetDoubleCameraZoom(true, true)
            }
        }
    }

    /**
     * @param index Index of item clicked. Range: 0 to mDefinitionSelectItemList.size() - 1.
     */
    fun onDefinitionPopupItemClicked(index: Int) {
        // A valid pick updates the label, saves the item's mark as the device's default clarity,
        // and passes the mark to setFocusMode. A missing device id or list, or an index past the
        // end, does nothing.
        Logger2.info(
            TAG,
            "onDefinitionPopupItemClicked(index = ${index}), mDeviceId = ${mDeviceId}, mDefinitionSelectItemList = ${mDefinitionSelectItemList}"
        )

        mDeviceId?.let { deviceId ->
            mDefinitionSelectItemList?.let { definitionList ->
                if (definitionList.size > index) {
                    definitionList[index].let { item ->
                        mTvDefinitionTxtLd.postValue(item.name)

                        MonitorSPUtils.getInstance().saveDefaultClarity(deviceId, item.mark)

                        mPlayerUpperLayerCallback?.setFocusMode(item.mark)
                    }
                }
            }
        }
    }

    fun setPlayerUpperLayerCallback(callback: MonitorControlView) {
        mPlayerUpperLayerCallback = callback
    }

    fun setViewEnable(enable: Boolean) {
        Logger2.info(TAG, "setViewEnable(enable = ${enable})")
        mViewEnableLd.postValue(enable)
    }

    /**
     * The mode is stored before the special-config check, so the zoom buttons still branch on it
     * when the row is hidden. mShowSeekbarZoom is left as it was whenever the row is hidden.
     */
    fun setZoomFocusState(zoomFocusState: Int) {
        mZoomFocusState = zoomFocusState
        // Devices with the special config function never show the zoom controls
        if (DeviceUtils.hasSpecialConfigFunction(mDeviceId)) {
            mShowRlZoomLd.postValue(false)
            return
        }
        when (zoomFocusState) {
            1 -> {
                mShowRlZoomLd.postValue(true)
                mShowSeekbarZoom.postValue(false)
            }
            2 -> {
                mShowRlZoomLd.postValue(true)
                mShowSeekbarZoom.postValue(true)
            }
            else -> {
                mShowRlZoomLd.postValue(false)
            }
        }
    }

    /**
     * Sends the text unlock command and the extended wired command to the same contact, one after
     * the other, without waiting for the first reply. Only the second one drives the loading
     * dialog and toasts. If the contact is unknown, nothing is sent.
     */
    fun unlockWiredLock() {
        Logger2.info(TAG, "unlockWiredLock()")
        val contact = DeviceUtils.getContactById(mDeviceId)
        contact?.let {
            sendUnLockCmd(it.contactId, it.password)
            sendWiredCmd(it.contactId, it.password)
        }
    }

    // Lock index 1 sends state 2, lock index 2 sends state 1
    fun unlockWirelessLock(lockIndex: Int) {
        // An index other than 1 or 2 still records mSelectedWirelessLockIndex but sends nothing.
        Logger2.info(TAG, "unlockWirelessLock(lockIndex = ${lockIndex})")
        val contact = DeviceUtils.getContactById(mDeviceId)
        contact?.apply {
            mSelectedWirelessLockIndex = lockIndex
            when (lockIndex) {
                1 -> {
                    sendWirelessCmd(
                        contact.contactId,
                        contact.password,
                        2
                    )
                }
                2 -> {
                    sendWirelessCmd(
                        contact.contactId,
                        contact.password,
                        1
                    )
                }
            }
        }
    }

    /**
     * Only the end of a drag sends the seekbar's progress as the PTZ speed; changes during the
     * drag are only logged.
     */
    inner class SeekBarChangListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            Logger2.info(
                TAG,
                "mSeekBarChangeListener.onProgressChanged(seekBar, progress = ${progress}, fromUser = ${fromUser})"
            )
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            Logger2.info(TAG, "mSeekBarChangeListener.onStartTrackingTouch(seekBar)")
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val progress = seekBar.progress
            Logger2.info(
                TAG,
                "mSeekBarChangeListener.onStopTrackingTouch(seekBar), progress = $progress"
            )
            mPlayerUpperLayerCallback?.setPtzSpeed(progress)
        }

    }

    /**
     * Only opens a dialog; the unlock is sent later through unlockWiredLock or unlockWirelessLock.
     */
    val mOnIvDoorControlClickedListener: View.OnClickListener =
        View.OnClickListener {
            Logger2.info(TAG, "ivDoorControl clicked, mLockState = ${mLockState}")
            when (mLockState) {
                -1,
                0 -> {
                    mShowWiredLockDialogLd.postValue(true)
                }
                1 -> {
                    mShowWirelessLockDialogLd.postValue(true)
                }
            }
        }

    /**
     * One listener instance for the zoom seekbar. As an inner class it reaches this view model's
     * mPlayerUpperLayerCallback.
     */
    val mSeekBarChangeListener: SeekBar.OnSeekBarChangeListener = SeekBarChangListener()

}
