/*
 * Runs a multi-device live view. For each online contact it builds either a GwMonitorPlayer
 * (initGPlayer) or a MonitorPlayer (initTPlayer), wires status and error callbacks, starts
 * playback and keeps the player in a map keyed by contactId. Success reaches the UI as a contactId
 * on playerPlayingEvent, and failures arrive as ErrorInfoAndCode on gCallFailedEvent. onFilling,
 * swapVideView and stopAllPlayer look players up in those maps and do nothing for a contact with
 * no entry, so they only act after the matching init call. releasePlayer tears players down.
 */
package com.landalia.monitor.multi_monitor

import android.content.Context
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import app.device2.Uint32Checker
import com.gw.player.option.GwPlayerOption
import com.gw.player.render.GwVideoView
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.utils.DeviceUtils
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.iotvideo.netconfig.DevNetConfigMgr
import com.landalia.iotvideo.player.constant.ConnectionIntOption
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.lib_saas.entity.LocalDevice
import com.landalia.monitor.entities.ErrorInfoAndCode
import com.landalia.p2p.entity.PlayerDataConfig
import com.landalia.p2p.videoplayer.player.GwMonitorPlayer
import com.landalia.p2p.videoplayer.player.IPlayerStatusListener
import com.landalia.p2p.videoplayer.player.IVideoView
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.t_saas.bean.penetrate.PenetrateShakeHead
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import app.numparse.parseInt
import app.numparse.parseLong
import app.device.permission.DevicePermissionUtils
import app.player2.MonitorPlayer
import app.player2.PlayerErrorInfo
import app.player2.PlayerErrorListener
import app.settings.SettingsStore
import app.timer.WeakMessageHandler

class MultiViewModel : BaseViewModel(), WeakMessageHandler.MessageCallback2 {

    companion object {
        const val TAG = "MultiViewModel"
        private const val TRY_AGAIN_TIME = 1000L
    }

    /**
     * MonitorPlayer instances keyed by contactId. initTPlayer fills this map, onFilling (for ids
     * beyond Uint32), swapVideView and stopAllPlayer read it, and releasePlayer empties it.
     */
    var tPlayerMap = HashMap<String, MonitorPlayer>()
    /**
     * GwMonitorPlayer instances keyed by contactId. initGPlayer fills this map, and onFilling uses
     * it for PTZ when the id fits in Uint32.
     */
    var gPlayerMap = HashMap<String, GwMonitorPlayer>()
    var weakHandler: WeakMessageHandler? = WeakMessageHandler(this)
    /**
     * Uses postValue so error listeners on any thread can report. Several posts made before the
     * main thread runs can collapse into the last one.
     */
    val gCallFailedEvent = MutableLiveData<ErrorInfoAndCode>()
    /**
     * Both player paths write the contactId here once their player reports playing.
     */
    val playerPlayingEvent = MutableStateFlow("")

    private var tryAgainCallDevices = ArrayList<String>()


    /**
     * 初始化G播放器
     */
    fun initGPlayer(contact: Contact, videoView: IVideoView) {
        // Any onLineState other than 1 fails fast with a message, and no player is created or
        // stored.
        if (1 != contact.onLineState) {
            sendFailedMsg(
                contact.contactId,
                AppBuildInfo.application.getString(R.string.m0)
            )
            return
        }
        val player = GwMonitorPlayer()
        player.setMute(true)
        // The status listener and error listener capture this contact, so each player reports
        // under its own id.
        player.setPlayerStatusListener(object : IPlayerStatusListener {
            override fun onStatusChange(status: Int) {
                // 5: playing
                if (5 == status) {
                    playerPlayingEvent.value = contact.contactId
                }
            }
        })
        player.setPlayerErrorListener(PlayerErrorHandler(contact, this))
        player.setVideoView(videoView)
        val config = PlayerDataConfig.Builder()
            .setDefinition2(5)
            .setPassword2(contact.getPassword().parseInt())
            .build()
        // The numeric device id goes to the player, while the map key stays the original contactId
        // string.
        val deviceId = contact.contactId.parseLong()
        player.setDataResource(deviceId, 1, config)
        player.play()
        gPlayerMap[contact.contactId] = player
    }


    fun initTPlayer(
        context: Context,
        device: Contact,
        addCallback: (Int, Int, Int) -> GwVideoView,
        removeCallback: (GwVideoView, Int) -> Boolean,
    ) {
        if (1 != device.onLineState) {
            sendFailedMsg(
                device.contactId,
                AppBuildInfo.application.getString(R.string.m0)
            )
            return
        }
        // Any existing player for this contact is released first, so at most one MonitorPlayer per
        // contactId stays in the map.
        tPlayerMap.remove(device.contactId)?.release2()
        val player = PlayerUtils.createPlayer(
            context,
            device.contactId,
            1
        )
        // A null from createPlayer is reported like an offline device, and nothing is stored.
        if (null == player) {
            sendFailedMsg(
                device.contactId,
                AppBuildInfo.application.getString(R.string.m0)
            )
            return
        }
        // The player is stored before configuration, so releasePlayer can reach it even if setup
        // or playback fails afterwards.
        tPlayerMap[device.contactId] = player
        configureTPlayer(player, device, addCallback, removeCallback)
    }


    /**
     * 配置并开始TPlayer播放
     */
    private fun configureTPlayer(
        monitorPlayer: MonitorPlayer, contact: Contact,
        addCallback: (Int, Int, Int) -> GwVideoView,
        removeCallback: (GwVideoView, Int) -> Boolean
    ) {
        val deviceId = contact.contactId
        val sp = MonitorSPUtils.getInstance()
        // Persisted per-device 4G state. When it equals Prohibit, a lower definition is forced
        // below.
        val fourGDefinitionState = sp.getFourGDefinitionState(deviceId)
        val modelInfoApi =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // Falls back to VIDEO_RESOLUTION_COUNT_2 when the model-info service is not registered.
        val videoChanelSize =
            modelInfoApi?.getVideoChanelSize(deviceId) ?: ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2


        val modelInfoApi3 =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val devFuncCfg = modelInfoApi3?.getDevConfig(deviceId) ?: 0
        val devMonitorDataResource = MonitorDataResource()
        devMonitorDataResource.deviceId = deviceId
        // Example: under Prohibit, videoChanelSize 3 gives LD and 2 gives SD. Any other 4G state
        // leaves monitorDefinition untouched here.
        if (FourGPlayState.Prohibit.state == fourGDefinitionState) {
            val definition = if (videoChanelSize > 2) {
                //三路以上设备，流程采用低清流保证 流畅
                VideoDefinition.LD.definition
            } else {
                //流畅走标清
                VideoDefinition.SD.definition
            }
            devMonitorDataResource.monitorDefinition = definition
        }
        devMonitorDataResource.fourGState = fourGDefinitionState
        devMonitorDataResource.devConfig = devFuncCfg
        // AUTO is the default. Only a gun-ball device with exactly two video streams switches to
        // V_E_DIV, and a missing service keeps AUTO.
        devMonitorDataResource.viewMode = MonitorConstants.VideoViewMode.AUTO
        val modelInfoApi2 =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val devVideoCount = modelInfoApi2?.getDevVideoCount(deviceId) ?: 1
        if (modelInfoApi2 != null && modelInfoApi2.isGunBallDevice(deviceId)) {
            if (devVideoCount == 2) {
                devMonitorDataResource.viewMode = MonitorConstants.VideoViewMode.V_E_DIV
            }
        }
        Logger2.info(TAG, "configureTPlayer deviceId:${deviceId} dataResource: $devMonitorDataResource")
        monitorPlayer.setDataResource(devMonitorDataResource)
        // The provider hands the player's add and remove view requests to the caller's lambdas.
        monitorPlayer.setVideoViewProvider(ViewHandleCallback(addCallback, removeCallback))
        val modelInfoApi4 =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // Only this exact pid gets the extra latency option. If monitorPlayer.player is null, the
        // option is skipped.
        if (modelInfoApi4?.getPids(deviceId) == 53687091737L) {
            Logger2.info(TAG, "set latency option 2200-2500-10000 for X60")
            monitorPlayer.player?.setOptions(
                GwPlayerOption.Category.GW_OPTION_PLAYER_CATEGORY,
                GwPlayerOption.Option.GW_PLAYER_LATENCY_OPTION,
                "2200-2500-10000"
            )
        }

        monitorPlayer.setMute(true)
        monitorPlayer.setStatusListener(DeviceStatusListener(deviceId, this))
        monitorPlayer.setErrorListener(object : PlayerErrorListener {
            override fun onError(errorInfo: PlayerErrorInfo) {
                val errorCode = errorInfo.errorCode
                // Every error is first reported with its mapped message. The branches below add
                // recovery or attach the code.
                sendFailedMsg(deviceId, getErrorMsg(errorCode))
                // Low-quality recovery persists Prohibit, drops to LD (more than two channels) or
                // SD, pushes the device config and app state to the connection, and restarts
                // playback. Because the state is saved, later configureTPlayer calls for this
                // device also start at the low definition.
                if (errorCode == MonitorConstants.TErrorOption.ERROR_USE_LOW_QUALITY.code) {
                    sendFailedMsg(contact.contactId, getErrorMsg(errorCode))
                    sp.saveFourGDefinitionState(
                        deviceId,
                        FourGPlayState.Prohibit.state
                    )
                    val modelInfoApi =
                        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    val supportVideoSize =
                        modelInfoApi?.getVideoChanelSize(deviceId)
                            ?: ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_2
                    if (FourGPlayState.Prohibit.state == sp.getFourGDefinitionState(deviceId)) {
                        monitorPlayer.setDefinition(
                            if (supportVideoSize > 2)
                                VideoDefinition.LD.definition
                            else
                                VideoDefinition.SD.definition
                        )
                    }
                    val modelInfoApi4 =
                        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    val devFuncCfg =
                        modelInfoApi4?.getDevConfig(deviceId) ?: 0
                    monitorPlayer.setConnectionOption(
                        ConnectionIntOption.DEV_FUNC_CFG,
                        devFuncCfg
                    )
                    monitorPlayer.setConnectionOption(
                        ConnectionIntOption.APP_STATE,
                        FourGPlayState.Prohibit.state
                    )
                    monitorPlayer.startPlay()
                } else if (errorCode == MonitorConstants.TErrorOption.ERROR_COMMON_CAMERA_STATUS_OFF.code) {
                    // Camera-off errors carry their code in the event, so observers can tell them
                    // apart from other failures.
                    sendFailedMsg(deviceId, getErrorMsg(errorCode), errorCode)
                } else {
                    sendFailedMsg(contact.contactId, getErrorMsg(errorCode))
                }
            }
        })
        // Playback starts only after the data resource, view provider, options and listeners are
        // all set.
        monitorPlayer.startPlay()
    }

    /**
     * Four codes map to fixed strings. Any other code gets a generic string with the code
     * appended, e.g. code 123 gives that text followed by "(123)".
     */
    private fun getErrorMsg(errorCode: Int): String {
        return when (errorCode) {
            20011 -> {
                AppBuildInfo.application.getString(R.string.q4)
            }

            20021 -> {
                AppBuildInfo.application.getString(R.string.W7)
            }

            20007 -> {
                AppBuildInfo.application.getString(R.string.r4)
            }

            8052 -> {
                AppBuildInfo.application.getString(R.string.u7)
            }

            else -> AppBuildInfo.application.getString(R.string.o0) + "($errorCode)"
        }
    }

    /**
     * Internal so that PlayerErrorHandler can report G-player errors through the same event.
     */
    internal fun sendFailedMsg(cid: String, msg: String, errorCode: Int? = null) {
        gCallFailedEvent.postValue(ErrorInfoAndCode(cid, msg, errorCode))
    }


    fun getLocalDevices(): MutableList<LocalDevice> {
        // The !! throws if IFListApi is not registered. The list from getDevices is both handed to
        // the LAN search callback and returned.
        val list = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.getFListInstance()
            .getDevices()
        // LAN search results are appended to the same list
        DevNetConfigMgr.searchLanDevs(LocalDeviceCallback(list))
        return list
    }


    /**
     * Sends a pan/tilt command for direction 0–3 on camera camId. The contactId range decides
     * whether the MonitorPlayer or the GwMonitorPlayer path is used.
     */
    fun onFilling(contact: Contact, camId: Int, direction: Int) {
        val isVerticalFlip = SettingsStore.getInstance().isGestureVerticalFlip()
        val isHorFlip = SettingsStore.getInstance().isGestureHorizontalFlip()
        val modelInfoApi = ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)
        val isGunBallDevice = modelInfoApi?.isGunBallDevice(contact.contactId) ?: false

        val modelInfoApi3 =
            ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)
        val isSupportMultiVideoPtz = modelInfoApi3?.supportPtzWithCamId(contact.contactId) ?: false
        // Without per-camera PTZ support, camera 0 of a gun-ball device receives no PTZ commands.
        if (!isSupportMultiVideoPtz) {
            if (camId == 0 && isGunBallDevice) {
                Logger2.info(TAG, "not update gunball dev and camId is 0, return")
                return
            }
        }
        // Ids beyond Uint32 send a JSON command through the MonitorPlayer. Other ids use
        // GwMonitorPlayer PTZ calls. Each path has its own permission check.
        if (Uint32Checker.isOutOfUint32Range(contact.contactId)) {
            if (DevicePermissionUtils.canUseExtendedAccess(contact)) {
                // getSaasDir swaps 0 and 1 and keeps 2. A horizontal flip undoes the swap, and a
                // vertical flip swaps 2 and 3. Example: direction 0 gives 1, or 0 with horizontal
                // flip. Direction 2 with vertical flip gives 3.
                var direction2SaasDir = getSaasDir(direction)
                if (isHorFlip) {
                    when (direction) {
                        0 -> {
                            direction2SaasDir = 0
                        }
                        1 -> {
                            direction2SaasDir = 1
                        }
                    }
                }
                if (isVerticalFlip) {
                    when (direction) {
                        2 -> {
                            direction2SaasDir = 3
                        }
                        3 -> {
                            direction2SaasDir = 2
                        }
                    }
                }
                // The command is serialized to JSON and sent as bytes through sendAudio on camId.
                // Nothing is sent if no MonitorPlayer is stored for the contact.
                val penetrateShakeHead = PenetrateShakeHead(2)
                penetrateShakeHead.setDir(direction2SaasDir)
                val shakeHeadJson = GsonUtils.toJson(penetrateShakeHead)
                tPlayerMap[contact.contactId]?.sendAudio(
                    camId.toByte(),
                    shakeHeadJson.toByteArray()
                )
            } else {
                Logger2.info(TAG, "user not have permission:${contact.contactId}")
            }
        } else {
            if (DeviceUtils.hasPtzPermission(contact.contactId)) {
                Logger2.info(TAG, "gDevice filling:${contact.contactId}, direction:$direction")
                // On this path, flipping comes from PlayerUtils.getFlipDirection, not from the
                // SettingsStore flags read above.
                val tempDirection = PlayerUtils.getFlipDirection(
                    AppBuildInfo.application, direction
                )
                // Devices with the special config function get hxstPtzControl with a 4-byte zero
                // payload, and others get plain ptzControl. Both calls are skipped when no
                // GwMonitorPlayer is stored.
                if (DeviceUtils.hasSpecialConfigFunction(contact.contactId)) {
                    gPlayerMap[contact.contactId]?.hxstPtzControl(
                        tempDirection,
                        ByteArray(4)
                    )
                } else {
                    gPlayerMap[contact.contactId]?.ptzControl(
                        tempDirection
                    )
                }
            } else {
                Logger2.info(TAG, "user not have permission:${contact.contactId}")
            }
        }
    }

    /**
     * GwMonitorPlayer instances are released on an IO coroutine, one every 333 ms, so three of
     * them finish about 1 s later. MonitorPlayer instances are released synchronously: cid first
     * when given, then every other one.
     */
    fun releasePlayer(cid: String? = null) {
        Logger2.debug(
            TAG,
            "release player tPlayerSize:${tPlayerMap.size},gPlayerSize:${gPlayerMap.size}"
        )
        // A fresh MainScope not tied to the ViewModel runs this, so the releases continue after
        // this method returns.
        MainScope().launch(Dispatchers.IO) {
            gPlayerMap.forEach {
                delay(333)
                it.value.release()
            }
        }

        try {
            // Releasing from a snapshot keeps release2 from running while iterating the live map.
            val tempMap = tPlayerMap.toMap()
            if (!TextUtils.isEmpty(cid)) {
                tempMap[cid]?.release2()
            }
            // Skipping cid here keeps that player from being released twice.
            tempMap.forEach {
                if (it.key != cid) {
                    it.value.release2()
                }
            }
            // An exception before this line skips clear(), leaving entries in tPlayerMap.
            tPlayerMap.clear()
        } catch (e: java.lang.Exception) {
            Logger2.error(TAG, "release TPlayer error:${e.message}")
        }
    }

    /**
     * Stops only MonitorPlayer instances. GwMonitorPlayer instances and all map entries are left
     * as they are.
     */
    fun stopAllPlayer() {
        tPlayerMap.forEach {
            it.value.stopPlay()
        }
    }

    /**
     * Any value other than 0, 1 or 2 maps to 3.
     */
    private fun getSaasDir(direction: Int): Int {
        return when (direction) {
            0 -> {
                1
            }
            1 -> {
                0
            }
            2 -> {
                2
            }
            else -> 3
        }
    }

    override fun handleMsg(msg: Message?) {
    }

    /**
     * Resizes the MonitorPlayer's video for this contact. Contacts played through GwMonitorPlayer
     * are not affected.
     */
    fun swapVideView(contact: Contact, width: Int, height: Int) {
        tPlayerMap[contact.contactId]?.setVideoSize(width, height)
    }

}
