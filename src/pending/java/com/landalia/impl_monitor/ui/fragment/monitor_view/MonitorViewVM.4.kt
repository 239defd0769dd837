package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.os.CountDownTimer
import android.util.Size
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.keyvalue.SaveImageUtils
import app.player2.MonitorPlayer
import app.player2.MonitorStatusListener
import app.player2.NumberChangedListener
import app.player2.PlayerErrorListener
import app.player2.VideoBitRateListener
import app.recording.RecordPaths
import app.toast.Toaster
import com.gw.player.constants.TrackingObjectType
import com.gw.player.render.GwVideoView
import com.gw.player.tracking.ITrackingObjectData
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.api_monitor.entity.FourGPlayState
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.entity.InfoAndSnapshot
import com.landalia.impl_monitor.entity.RefCountedTrackingObj
import com.landalia.impl_monitor.entity.TrackedObjInfo
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.iotvideo.player.constant.VideoDefinition
import com.landalia.iotvideo.player.entity.AvLinkRcvParam
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.lib_json_kit.GsonKit
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.penetrate.PenetratePreset
import com.landalia.t_saas.message.MessageCallback2
import com.cydara.entity.Device4GPropertiesModel
import logging.Logger2
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

class MonitorViewVM() : ABaseVM(), PlayerErrorListener, MonitorStatusListener , NumberChangedListener ,
    VideoBitRateListener , MonitorPlayer.UserDataListener{

    private var monitorPlayer: MonitorPlayer? = null
    private var videoKarTunCount: Int = 0
    private var device4GPropertiesModel: Device4GPropertiesModel? = null
    private var startMonitorTimeMills: Long = 0

    private val monitorMuteLD = MutableLiveData<Map<Int,Boolean>>()
    private var mDeviceId: String? = null
    private var shakePresetMsgIdList = arrayListOf<Int>() //摇一摇的消息ID列表
    private var videoViewList = arrayListOf<GwVideoView>()
    private var freeMonitorTimer: CountDownTimer? = null
    private val presetWaitSnapshotData: MutableMap<PenetratePreset, Long> = ConcurrentHashMap()

    private val _trackedInfoSnapshot : MutableLiveData<InfoAndSnapshot>
    private val currentTrackingRef : AtomicReference<RefCountedTrackingObj>


    private fun saveFreeMonitorTime() : Int{
        device4GPropertiesModel?.let {
            // A zero or negative captcha limit means no quota is tracked, so nothing is saved. A
            // missing model does not stop the count.
            if (it.triggerCaptchaSec <= 0) {
                return 0
            }
        }
        // Zero means monitoring has not started, so there is no elapsed time to add.
        if (startMonitorTimeMills <= 0) {
            Logger2.info("MonitorViewVM", "device monitor not showing")
            return 0
        }
        val timeMillis = System.currentTimeMillis()
        val today = DateUtils.formatLocalized(timeMillis, "yyyy-MM-dd")
        var needSpentTaskTime = 0

        mDeviceId?.let {
            val freeTime = MonitorSPUtils.getInstance().getFreeTime(it, today)
            // Seconds already used today plus seconds since monitoring started, e.g. 120 stored
            // and 90,000 ms elapsed gives 210.
            needSpentTaskTime = (freeTime + (timeMillis - startMonitorTimeMills) / 1000).toInt()
            saveFreeMonitorTime(today, needSpentTaskTime)
        }
        return needSpentTaskTime
    }

    private fun setMonitorDataResource(deviceId: String) {
        val fourGPlayState =
            MonitorSPUtils.getInstance().getFourGDefinitionState(deviceId)
        // Under Prohibit, LD is used when more than two clarity levels exist, otherwise SD.
        val definition = if (FourGPlayState.Prohibit.state == fourGPlayState) {
            if (getClarityItemList().size > 2) VideoDefinition.LD.definition else VideoDefinition.SD.definition
        } else {
            PlayerUtils.getMonitorDefinition(deviceId)
        }
        val monitorDataResource = MonitorDataResource()
        monitorDataResource.deviceId = deviceId
        monitorDataResource.monitorDefinition = definition
        monitorDataResource.fourGState = fourGPlayState
        val devConfig = ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
            ?.getDevConfig(deviceId)
        Logger2.info("MonitorViewVM", "devConfig:${devConfig}")
        monitorDataResource.devConfig =
            ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)
                ?.getDevConfig(deviceId) ?: 0
        addVideoViewMode(monitorDataResource)
        monitorPlayer?.setDataResource(monitorDataResource)

        // A render view is attached here only when exactly one video view exists.
        if(videoViewList.size == 1){
            monitorPlayer?.setRenderView(videoViewList[0])
        }
        initPlayerListener(deviceId)
        // Muted is the inverse of the saved voice-on setting.
        mute(!MonitorSPUtils.getInstance().isMonitorVoiceOn(deviceId),deviceId)
    }

    private fun videoKarTunReport(isEncodeIFrame: Boolean = false) {
        mDeviceId?.let { deviceId ->
            if (isEncodeIFrame) {
                // The count only rises for I-frame reports. Other reports resend the current
                // count.
                videoKarTunCount++
            }
            val devConnectType =
                ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.getDevConnectType(deviceId)
                    ?: 0
            monitorPlayer?.sendCommand(
                videoKarTunCount,
                devConnectType.toByte(),
                0.toByte()
            )
        }
    }

    /**
     * Bit 0 must be set together with bit 1 or bit 2, e.g. 0b011 gives true while 0b001 and 0b110
     * give false.
     */
    private fun supportPtz(devAttribute: Int):Boolean
    = (devAttribute shr 0 and 0x01) == 1 &&
            ((devAttribute shr 1 and 0x01) == 1
            || (devAttribute shr 2 and 0x01) == 1)

    private fun reportAiDefinitionEnable(
        vm: MonitorViewVM,
        isEnable: Boolean,
        writeLockTime: Long
    ) {
        val deviceId = vm.mDeviceId ?: return
        val iaIDefinitionApi = ServiceLocator.getInstance().getApi(IAIDefinitionApi::class.java) ?: return
        val player = vm.monitorPlayer ?: return
        // Only the enabled state is reported. Disabling sends nothing.
        if (isEnable) {
            iaIDefinitionApi.reportAIDefinitionSlow(
                deviceId,
                Size(player.getFrameRate(), player.getVideoQuality()),
                writeLockTime
            )
        }
    }

    private fun onConnectInfoReceived(deviceId: String, connectParm: AvLinkRcvParam){
        Logger2.info("MonitorViewVM", "setOnRcvConnectInfoCallback _connectParm:${connectParm}")
        val videoDefMask = connectParm.qualityMask
        // A successful link with a non-empty mask and bit 2 clear marks the device as Prohibit. A
        // mask of 0 leaves the saved state unchanged.
        if (connectParm.errorCode == 0 && videoDefMask != 0 && BitUtils.getBit(videoDefMask, 2) != 1) {
            MonitorSPUtils.getInstance()
                .saveFourGDefinitionState(deviceId, FourGPlayState.Prohibit.state)
        }
        // The unlock time is saved on every connect callback, including failed ones.
        MonitorSPUtils.getInstance()
            .saveFourGOpeningTime(deviceId, connectParm.unlockUtc.toInt())
    }

    /** 录像结果回调：成功时保存到相册并通知监听者，失败时提示并记录 */
    private fun onStartRecordResult(vm: MonitorViewVM, deviceId: String, map: Map<Long,String>, view: View?, fileName:String, resultCode: Int, errorMsg: String) {
        Logger2.info("MonitorViewVM", "startRecord:${resultCode},errorMsg:${errorMsg}" )
        // Key 4 is cleared for both success and failure.
        vm.monitorMuteLD.postValue(  hashMapOf(4 to false)  )
        if (resultCode == 0) {
            SaveImageUtils.saveImgToGallery2(
                errorMsg, 1, arrayOf(
                    IScreenshotApi.SCREENSHOT_PATH,
                    RecordPaths.getRecordPath()
                )
            )


            for (listener in vm.getNotifyMonitorDataChangedListenerList(deviceId)) {
                listener.onRecordOrDownLoadSuccess(errorMsg,
                    map.size, view)
            }

            Toaster.showShortRes(R.string.record_saved)
        } else {
            Toaster.showShortRes(R.string.record_failed)
            // On failure, the file is recorded as not saved.
            MonitorSPUtils.getInstance().saveRecordSuccess(fileName, false)
            Logger2.info("MonitorViewVM", "startRecord success false")
        }
    }

    private fun <T> weakListener(
        onReceive: MonitorViewVM.(T) -> Unit = { },
        onFail: MonitorViewVM.(Int) -> Unit = {}
    ): MessageCallback2<T> {
        // The callback gets a WeakReference to this view model, not the view model itself.
        val vmRef = WeakReference(this)
        return WeakVmCallback(
            vmRef,
            onReceive,
            onFail
        )
    }
    private fun shakePresetReceive(penetratePreset: PenetratePreset){
        // A preset is forwarded only while shake requests are pending and it carries at least one
        // item. Only the first item is used.
        if(shakePresetMsgIdList.isEmpty() || penetratePreset.data.isNullOrEmpty()){
            Logger2.warn("MonitorViewVM", "shakePresetMsgIdList isEmpty or penetratePreset is null,not shakePreset")
            return
        }
        Logger2.info("MonitorViewVM", "shakePresetReceive camId:${penetratePreset.data[0].camId}" +
                " msgId:${penetratePreset.msgId} positionId:${penetratePreset.data[0].positionId}"
        )
        // Presets whose msgId was not requested by a shake are dropped.
        if (isShakePresetMessage(penetratePreset.msgId)) {
            for (dataListener in getNotifyMonitorDataChangedListenerList(mDeviceId)) {
                dataListener.shakeToPresetReceive(penetratePreset.data[0].positionId)
            }
        }
    }

    private fun handleShakeToPreset(
        vm: MonitorViewVM,
        resultCode: Int,
        data: ByteArray,
        pts: Long
    ) {
        // 失败
        if (resultCode != 0) return

        // Unparseable payloads are logged and dropped, leaving the map untouched.
        val presetData = GsonKit.fromJson(String(data), PenetratePreset::class.java) ?: run {
            Logger2.warn("MonitorViewVM", "shakeToPreset parse data failure")
            return
        }

        // Match an entry by camId, ret and positionId of every item, ignoring msgId. An entry
        // whose data list is empty never matches.
        val oldData = vm.presetWaitSnapshotData.entries.firstOrNull { (oldKey, _) ->
            with(oldKey.data) {
                size > 0 && size == presetData.data.size && indices.all { index ->
                    val oldItem = get(index)
                    val newItem = presetData.data[index]
                    oldItem.camId == newItem.camId &&
                            oldItem.ret == newItem.ret &&
                            oldItem.positionId == newItem.positionId
                }
            }
        }

        if (oldData == null) {
            Logger2.info(
                "MonitorViewVM",
                "shakeToPreset add new preset data to map, pts:$pts msgId:${presetData.msgId}"
            )
            vm.presetWaitSnapshotData[presetData] = pts
        } else if (pts > oldData.value) {
            vm.presetWaitSnapshotData.remove(oldData.key)
            vm.presetWaitSnapshotData[presetData] = pts
            vm.shakePresetMsgIdList.remove(oldData.key.msgId)
            Logger2.info(
                "MonitorViewVM",
                "shakeToPreset exist same data, new pts:$pts old pts:${oldData.value} msgId:${presetData.msgId}"
            )
        } else {
            // An equal or older pts is ignored, and its msgId is dropped so its result is not
            // forwarded.
            vm.shakePresetMsgIdList.remove(presetData.msgId)
            Logger2.info(
                "MonitorViewVM",
                "shakeToPreset invalid data, new pts:$pts <= old pts:${oldData.value} msgId:${presetData.msgId}"
            )
        }

    }

    private fun startFreeMonitorTimer(needSpentTaskTime: Long) {
        Logger2.info("MonitorViewVM", "startFreeMonitorTimer time:$needSpentTaskTime")
        // Cancel any running countdown so only one timer can finish and raise the verify prompt.
        freeMonitorTimer?.cancel()
        freeMonitorTimer = object :
            CountDownTimer(needSpentTaskTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                Logger2.info("MonitorViewVM", "startFreeMonitorTimer onFinish")
                val timeMillis = System.currentTimeMillis()
                val today = DateUtils.formatLocalized(
                    timeMillis, "yyyy-MM-dd"
                )
                // When the countdown ends, today's used time is set to the full limit so the quota
                // reads as spent.
                device4GPropertiesModel?.let {
                    if (it.triggerCaptchaSec > 0) {
                        saveFreeMonitorTime(
                            today,
                            it.triggerCaptchaSec
                        )
                    }
                }

                getShowVerifyCodeLD().postValue(true)
            }

        }
        freeMonitorTimer?.start()
    }

     private fun onTrackingObjects(vm: MonitorViewVM, data: ITrackingObjectData) {
        Logger2.info(
            "MonitorViewVM",
            "startMonitor.setOnTrackingObjects: " + data.objects
        )
        val streamIndex = data.streamIndex
        // Only bird objects are kept, each tagged with the frame's stream index.
        val trackingObjInfos = data.objects.filter { obj ->
            obj.objectType == TrackingObjectType.OBJECT_TYPE_BIRD.value
        }.map { obj ->
            TrackedObjInfo(
                obj.id,
                obj.rectX,
                obj.rectY,
                obj.rectWidth,
                obj.rectHeight,
                streamIndex,
                obj.objectType,
            )
        }

        Logger2.info(
            "MonitorViewVM",
            "startMonitor.setOnTrackingObjects.infos: " + trackingObjInfos
        )

        // 立即保留追踪数据
        data.retain()
        val newRef = RefCountedTrackingObj(data)

        // 原子替换旧引用，并释放旧引用
        val oldRef = vm.currentTrackingRef.getAndSet(newRef)
        oldRef?.release()

        // 发布新值
        vm._trackedInfoSnapshot.postValue(
            InfoAndSnapshot(trackingObjInfos,  newRef)
        )
    }



    }
