/*
 * Builds one screen-flip setting item per camera, each with its own preview video view, and writes
 * flip and close-up changes to the device. initSettingItems reads cached device info to get the
 * camera count and each camera's flip state, then creates a muted SD player that draws into the
 * views it made. The player is kept for resumePlay, stopPlay and releasePlayer. setScreenFlip uses
 * a cached bit to choose between the single flip value and the per-camera bitmask in
 * changeScreenFlip. In AP mode both paths send the serialized videoParam; otherwise they send a
 * plain number, and each callback gets (index, success).
 */
package com.landalia.device_setting.tdevice.screenflip

import android.app.Activity
import android.graphics.RectF
import android.text.TextUtils
import app.app.AppBuildInfo
import app.bits.BitUtils
import com.gw.player.render.GwVideoView
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.api_monitor.constants.MonitorConstants.VideoViewMode
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.device_setting.entity.ScreenFlipItem
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.componentlocator.ServiceLocator
import app.utils.DensityUtils
import app.devicecache.DeviceInfoUtils
import logging.Logger2
import app.player2.MonitorPlayer

class ScreenFlipVM : ABaseVM() {

    companion object {
        private const val TAG = "ScreenFlipVM"
        /**
         * These two values are written into param.flip and also sent as the payload for a single
         * flip outside AP mode.
         */
        private const val OPEN_SCREEN_FLIP = 1
        private const val CLOSE_SCREEN_FLIP = 0
    }

    /**
     * Set only when createPlayer returns non-null. releasePlayer clears it, and after that
     * resumePlay and stopPlay do nothing.
     */
    private var player: MonitorPlayer? = null

    fun initSettingItems(context: Activity, deviceId: String): List<ScreenFlipItem> {
        // With bit17 support there are always two items. Otherwise getCameraCfgLow sets the count,
        // and zero or negative values count as one, so 0 gives 1 item and 3 gives 3 items.
        val supportFuncBit17 = DeviceInfoUtils.getInstance().supportFuncBit17(deviceId)
        val camCount = if (supportFuncBit17) {
            2
        } else {
            val camLow = DeviceInfoUtils.getInstance().getCameraCfgLow(deviceId)
            if (camLow <= 0) 1 else camLow
        }
        val list = mutableListOf<ScreenFlipItem>()
        // When the multi-flip bit0 is set, each camera reads its own bit of multiFlip. Otherwise
        // every camera shows the one isVideoFlipped flag.
        val isSetMulti = DeviceInfoUtils.getInstance().isMultiFlipBit0Set(deviceId)
        val isOpenFlip = DeviceInfoUtils.getInstance().isVideoFlipped(deviceId)
        val multiFlip = DeviceInfoUtils.getInstance().getMultiFlip(deviceId)
        val isCloseUpOpen = !DeviceInfoUtils.getInstance().isCloseUpOff(deviceId)
        val player = PlayerUtils.createPlayer(context, deviceId, 1)
        val videoViews = mutableListOf<GwVideoView>()
        for (i in 0 until camCount) {
            // Because infix and binds tighter than !=, the test is (multiFlip and mask) != 0. For
            // example, with multiFlip = 5 (binary 101), camera 0 checks bit 1 and is off, while
            // camera 1 checks bit 2 and is on.
            val isOpen = if (isSetMulti) {
                multiFlip and (1 shl (i + 1)) != 0 // bit(i+1) 为第i路摄像机的翻转状态
            } else{
                isOpenFlip
            }
            val videoView = GwVideoView(context)
            // The first item's start and the last item's end get 16dp, and inner edges get 8dp. A
            // single camera gets 16dp on both sides.
            val startMargin = if (i == 0) DensityUtils.dp2px(AppBuildInfo.application, 16f) else DensityUtils.dp2px(AppBuildInfo.application, 8f)
            val endMargin = if (i == camCount - 1) DensityUtils.dp2px(AppBuildInfo.application, 16f) else DensityUtils.dp2px(AppBuildInfo.application, 8f)

            // isSwitchOff is false only for index 1 on bit17 devices, and that same item is the
            // only one marked as a sub camera.
            val isSwitchOff = !supportFuncBit17 || i != 1
            val isSubCam = supportFuncBit17 && i == 1
            // The default ratio is 0.5625, which is 9/16. Only index 1 gets the smaller ratio, and
            // only in CUSTOM view mode.
            val ratio = if (i == 1 && getVideoViewMode(deviceId) == VideoViewMode.CUSTOM) 0.28575f else 0.5625f

            list.add(
                ScreenFlipItem(
                    i,"",
                    isSubCam,
                    isSwitchOff,
                    isOpen,
                    isCloseUpOpen,
                    startMargin,
                    endMargin,
                    videoView,
                    ratio
                )
            )
            videoViews.add(videoView) // 后续播放画面之用
        }
        // If player creation returns null, the items are still returned, but no player is attached
        // to their views.
        if (null != player) {
            this.player = player
            setMonitorDataResource(player, deviceId, videoViews) // 初始化播放器数据资源
        }
        return list
    }

    /**
     * Chooses between a per-camera bitmask write and a single flip write, based on the cached
     * multi-flip bit0. In both cases callBack gets the index with true on write success, or false
     * on failure or an empty payload.
     */
    fun setScreenFlip(
        deviceId: String, index: Int, flip: Boolean, callBack: Function2<Int, Boolean, Unit>
    ) {
        val isSetMulti = DeviceInfoUtils.getInstance().isMultiFlipBit0Set(deviceId)
        if (isSetMulti) {
            Logger2.debug(TAG, "multiFlip:$flip")
            changeScreenFlip(deviceId, index, flip, callBack)
        } else {
            // A missing AP-mode service counts as not in AP mode.
            val isAPMode = ServiceLocator.getInstance()
                .getService(IApModeApi::class.java)?.isApMode() ?: false
            // One branch yields a String and the other an Int, so json is typed Any and is read
            // through toString below. The non-AP payload is "1" or "0", while the AP payload stays
            // empty if there is no writable or videoParam, or if serialization returns null.
            val json = if (isAPMode) {
                var json = ""
                DeviceInfoUtils.getInstance().getWritable(deviceId)?.apply {
                    if (this.videoParam != null) {
                        videoParam.param?.apply {
                            this.flip = if (flip) OPEN_SCREEN_FLIP else CLOSE_SCREEN_FLIP
                        }
                        json = GsonKit.toJson(this.videoParam) ?: ""
                    }
                }
                json
            } else {
                if (flip) OPEN_SCREEN_FLIP else CLOSE_SCREEN_FLIP
            }
            if (TextUtils.isEmpty(json.toString())) {
                callBack.invoke(index, false)
                return
            }
            val iotDeviceWriteUtils = IotDeviceWriteUtils.getInstance()
            iotDeviceWriteUtils.setVideoFlip(
                deviceId, json.toString(), isAPMode, object : IotDeviceWriteUtils.WriteCallback {
                    // Re-reads the writable and sets its flip before saving. Saving happens only
                    // when both videoParam and param are non-null, but the callback reports
                    // success either way.
                    override fun onSuccess() {
                        val writable = DeviceInfoUtils.getInstance().getWritable(deviceId)
                        writable?.let {
                            if (it.videoParam != null) {
                                it.videoParam.param?.apply {
                                    this.flip = if (flip) OPEN_SCREEN_FLIP else CLOSE_SCREEN_FLIP
                                    DeviceInfoUtils.getInstance()
                                        .updateProWritable(deviceId, writable)
                                }
                            }
                        }
                        callBack.invoke(index, true)
                    }

                    override fun onFailure(code: Int, reason: String?) {
                        callBack.invoke(index, false)
                    }
                })
        }
    }

    /**
     * Writes the per-camera flip bitmask and sets or clears bit index+1, the same bit
     * initSettingItems reads for camera index.
     */
    private fun changeScreenFlip(
        deviceId: String, index: Int, isOpen: Boolean, callback: Function2<Int, Boolean, Unit>
    ) {
        val isApMode =
            ServiceLocator.getInstance().getService(IApModeApi::class.java)?.isApMode() ?: false
        val oldFlip = DeviceInfoUtils.getInstance().getMultiFlip(deviceId)
        val newFlip = if (isOpen) {
            // toByte().toInt() keeps only the low 8 bits and sign-extends them, so stored values
            // above 127 become negative. For example, oldFlip = 1 with index 1 opening works on
            // bit 2, the bit initSettingItems reads for camera 1.
            BitUtils.setBit(oldFlip.toByte().toInt(), index + 1, true)
        } else {
            BitUtils.setBit(oldFlip.toByte().toInt(), index + 1, false)
        }
        val json = if (isApMode) {
            var json = ""
            DeviceInfoUtils.getInstance().getWritable(deviceId)?.apply {
                if (this.videoParam != null) {
                    this.videoParam.param?.apply {
                        this.multiFlip = newFlip
                    }
                    json = GsonKit.toJson(this.videoParam) ?: ""
                }
            }
            json
        } else {
            // Outside AP mode the payload is the decimal string of the new mask, so it is never
            // empty.
            newFlip.toString()
        }
        if (TextUtils.isEmpty(json)) {
            callback.invoke(index, false)
            return
        }
        val iotDeviceWriteUtils = IotDeviceWriteUtils.getInstance()
        iotDeviceWriteUtils.setVideoMultiFlip(
            deviceId, json, isApMode, object : IotDeviceWriteUtils.WriteCallback {
                // multiFlip is set only when videoParam and param exist. Unlike the single-flip
                // path, updateProWritable runs whenever a writable was found.
                override fun onSuccess() {
                    val writable = DeviceInfoUtils.getInstance().getWritable(deviceId)
                    writable?.let {
                        if (it.videoParam != null) {
                            it.videoParam.param?.apply {
                                this.multiFlip = newFlip
                            }
                        }
                    }
                    writable?.let {
                        DeviceInfoUtils.getInstance().updateProWritable(deviceId, it)
                    }
                    callback.invoke(index, true)
                }

                override fun onFailure(code: Int, reason: String?) {
                    callback.invoke(index, false)
                }
            })
    }

    /**
     * Always writes in non-AP mode, sending "1" or "0". On success the cached closeUp is set to
     * the same value before the callback reports true.
     */
    fun changeCloseUpScreen(
        deviceId: String, index: Int, isOpen: Boolean, callBack: Function2<Int, Boolean, Unit>
    ) {
        val isApMode = false
        val value = if (isOpen) 1 else 0
        val iotDeviceWriteUtils = IotDeviceWriteUtils.getInstance()
        iotDeviceWriteUtils.setCloseUp(
            deviceId, isApMode, value.toString(), object : IotDeviceWriteUtils.WriteCallback {
                override fun onSuccess() {
                    val writable = DeviceInfoUtils.getInstance().getWritable(deviceId)
                    writable?.let {
                        if (writable.videoParam != null) {
                            writable.videoParam.param?.apply {
                                this.closeUp = value
                            }
                        }
                    }
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable)
                    callBack.invoke(index, true)
                }

                override fun onFailure(code: Int, reason: String?) {
                    callBack.invoke(index, false)
                }
            })
    }

    /**
     * Returns AUTO unless the model-info service is present. A gun-ball device with exactly two
     * video streams gets V_E_DIV, and three video streams on two cameras gets CUSTOM. Counts
     * default to 1 when the service lookup returns null.
     */
    private fun getVideoViewMode(deviceId: String): VideoViewMode {
        var videoViewMode = VideoViewMode.AUTO
        val iDevModelInfoApi =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        if (iDevModelInfoApi != null) {
            var devVideoCount = 1

            val devVideoCountApi =
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            if (devVideoCountApi != null) {
                devVideoCount = devVideoCountApi.getDevVideoCount(deviceId)
            }

            var deviceCamCount = 1
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.let {
                deviceCamCount = it.getDeviceCamCount(deviceId)
            }

            if (iDevModelInfoApi.isGunBallDevice(deviceId) && devVideoCount == 2) {
                videoViewMode = VideoViewMode.V_E_DIV
                Logger2.debug(TAG, "set force split video frame")
            } else if (devVideoCount == 3 && deviceCamCount == 2) {
                videoViewMode = VideoViewMode.CUSTOM
            }
        }
        return videoViewMode
    }

    /**
     * Fills a data resource for the device, attaches the given views by index and starts muted
     * playback. It is called only after the views exist, so the provider can return them.
     */
    private fun setMonitorDataResource(
        player: MonitorPlayer,
        deviceId: String,
        videoViews: List<GwVideoView>,
    ) {
        // The 4G definition state comes from stored preferences and is passed through unchanged.
        val fourGState: Int = MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)
        val monitorDefine = VideoDefinition.SD.definition // 只用标清

        val item = MonitorDataResource()
        item.deviceId = deviceId
        item.monitorDefinition = monitorDefine
        item.fourGState = fourGState

        Logger2.debug(
            TAG,
            "devConfig:" + ServiceLocator.getInstance()
                .getService(IDevModelInfoApi::class.java)?.getDevConfig(deviceId)
        )
        val devConfig =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevConfig(deviceId)
        // devConfig falls back to 0 when the model-info service is absent.
        item.devConfig = devConfig ?: 0
        val videoViewMode = getVideoViewMode(deviceId)
        item.viewMode = videoViewMode
        // CUSTOM mode supplies two rects whose coordinates lie within 0 to 1: the full-width top
        // half, and a band from 0.625 to 0.8787.
        if (videoViewMode == VideoViewMode.CUSTOM) {
            item.customRect = mutableListOf(
                RectF(0f, 0f, 1f, 0.5f),
                RectF(0f, 0.625f, 1f, 0.8787f)
            )
        }

        player.setDataResource(item)
        player.setVideoViewProvider(object : MonitorPlayer.VideoViewProvider {
            // Hands the player the view built for that index, or null when the index is beyond the
            // views created. canAttach always refuses.
            override fun onAddView(add: Int,size: Int,index: Int): GwVideoView? {
                return videoViews.getOrNull(index)
            }

            override fun canAttach(removeView: GwVideoView, index: Int): Boolean {
                return false
            }
        })
        // Muting comes before startPlay, so the preview plays without sound from the start.
        player.setMute(true)
        player.startPlay()
    }

    fun resumePlay() {
        player?.resumePlay()
    }

    fun stopPlay() {
        player?.stopPlay()
    }

    fun releasePlayer() {
        // The reference is cleared after release2 so the player is not reused, and later calls
        // become no-ops.
        player?.release2()
        player = null
    }

}
