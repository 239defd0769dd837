/*
 * Backs a recording settings screen for one device. It reads the device's thing model through a
 * repository, derives the fields of RecordSettingUiState from it, and writes the user's choices
 * back to writable properties. At construction the cached model is applied first and a remote
 * refresh then overwrites it. Two observers patch the format result and the card capacity text as
 * the device reports them. User actions update _uiState and then launch coroutines that write to
 * the repository, then clear an updating flag or roll back. The cloud record and record sound
 * toggles are throttled by success timestamps, and several derived fields depend on whether bit 0
 * of the record enable value selects platform X or T.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.iotmodel.IThingModelRepository
import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.iotmodel.model.ActionValue
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.kmpsaas.yooseeiotmodel.model.AlmEvtSetting
import com.prinodex.kmpsaas.yooseeiotmodel.model.CloudStorage
import com.prinodex.kmpsaas.yooseeiotmodel.model.DevInfo
import com.prinodex.kmpsaas.yooseeiotmodel.model.RecordParm
import com.prinodex.kmpsaas.yooseeiotmodel.model.TfInfo
import com.prinodex.kmpsaas.yooseeiotmodel.model.TimePlan
import com.prinodex.kmpsaas.yooseeiotmodel.model.TimePoint
import com.prinodex.kmpsaas.yooseeiotmodel.model.WeekMask
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.kmpsaas.yooseeiotmodel.model.almEvtSetting
import com.prinodex.kmpsaas.yooseeiotmodel.model.alldayEn
import com.prinodex.kmpsaas.yooseeiotmodel.model.cloudStorage
import com.prinodex.kmpsaas.yooseeiotmodel.model.csVideoRes
import com.prinodex.kmpsaas.yooseeiotmodel.model.dur
import com.prinodex.kmpsaas.yooseeiotmodel.model.enable
import com.prinodex.kmpsaas.yooseeiotmodel.model.getFormatTF_PrinodexAction
import com.prinodex.kmpsaas.yooseeiotmodel.model.mode
import com.prinodex.kmpsaas.yooseeiotmodel.model.pause
import com.prinodex.kmpsaas.yooseeiotmodel.model.plan
import com.prinodex.kmpsaas.yooseeiotmodel.model.recordAudioEn
import com.prinodex.kmpsaas.yooseeiotmodel.model.recordParm
import com.prinodex.kmpsaas.yooseeiotmodel.model.getTfInfo
import com.prinodex.kmpsaas.yooseeiotmodel.model.tfVideoRes
import com.prinodex.kmpsaas.yooseeiotmodel.model.uploadImgEna
import com.prinodex.yooseecompose.core.data.device.model.Device
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Clock

/**
 * Owns the single mutable UI state for one device. Every method replaces the whole state with a
 * copy, so fields not named in a copy, such as picker visibility or updating flags, survive each
 * update.
 */
class RecordSettingViewModel(
    private val device: Device
) : BaseViewModel() {

    /**
     * Starts on platform X until a model arrives. updateUiStateFromModel then recomputes platform
     * from the record enable bits.
     */
    private val _uiState = MutableStateFlow(RecordSettingUiState(platform = RecordPlatform.X))
    val uiState: StateFlow<RecordSettingUiState> = _uiState.asStateFlow()

    /**
     * Zero means no cloud record toggle has succeeded yet. isCloudRecordToggleCoolingDown treats
     * that as not cooling down.
     */
    private var lastCloudRecordToggleSuccessAtMillis: Long = 0L
    /**
     * A repository bound to this device's id. All reads, observers, writes and the format action
     * in this class go through it.
     */
    val prinodexIoTModelRepo: IThingModelRepository<PrinodexIoTModel> =
        getPrinodexIoTModelRepo(device.deviceId)
    /**
     * Set only after a successful recordAudioEn write. Zero means no cooldown applies yet.
     */
    private var lastRecordSoundToggleSuccessAtMillis: Long = 0L

    init {
        // The cached model is applied synchronously, so the first state emitted after construction
        // already reflects the last known values, if there are any.
        val cached = prinodexIoTModelRepo.cachedModel
        if (cached != null) {
            // Called again later with the refreshed model. The second call recomputes every
            // derived field, so cached values never outlive a successful refresh.
            updateUiStateFromModel(cached)
        }

        // Sync from remote thing model
        viewModelScope.launch {
            // Cancellation is swallowed here rather than rethrown, so a cancelled refresh simply
            // ends this coroutine. Any other failure is logged, and the UI keeps whatever the
            // cache produced, or the defaults.
            try {
                // Suspends until the remote model is fetched. Exceptions thrown here are handled
                // by the catch blocks below.
                val remote = prinodexIoTModelRepo.refresh()
                updateUiStateFromModel(remote)
            } catch (e: CancellationException) {
                // Cancelled: nothing to report
            } catch (e: Exception) {
                // Only the message is logged. No error state is put into the UI, so the screen
                // keeps showing cached or default values.
                GWLog.e("RecordSettingVM", "Failed to refresh IoT model: ${e.message}")
            }
        }

        // Observe device action (stVal) updates to react to TF card actions
        viewModelScope.launch {
            // Each emission of the format action's ActionValue ends the formatting spinner. The
            // call from confirmFormat only starts the action, and completion is detected here.
            prinodexIoTModelRepo.observe(
                PrinodexIoTModel.Action.getFormatTF_PrinodexAction(),
                ActionValue.serializer(Int.serializer())
            ).collect { (_, value) ->
                _uiState.value = _uiState.value.copy(isTfCardFormattingByDevice = false)
                // Only stVal 0 counts as success. For example, stVal 0 gives Success, while 1, any
                // other value, or a null stVal all go to else and give Failure.
                when (value.stVal) {
                    0 -> _uiState.value = _uiState.value.copy(formatResult = FormatResult.Success)
                    else -> _uiState.value = _uiState.value.copy(formatResult = FormatResult.Failure)
                }
            }
        }

        // Observe tfInfo updates to refresh card capacity percent description
        viewModelScope.launch {
            // Watches the stVal node under tfInfo and copies only des into the state. stat and the
            // other card flags are recomputed only in updateUiStateFromModel.
            prinodexIoTModelRepo.observe(
                ThingModelPath<TfInfo>(PrinodexIoTModel.ProReadonly.getTfInfo().segments + "stVal"),
                TfInfo.serializer()
            ).collect { (_, tfInfo) ->
                _uiState.value = _uiState.value.copy(cardCapacityPercentDescription = tfInfo.des)
            }
        }
    }

    /**
     * Maps one model snapshot to the UI state. It reads recordParm, tfInfo, devInfo, csVideoRes,
     * cloudStorage, almEvtSetting and simCard from the model, and devFunCode, linkType and vss
     * from the device. Where a model value is null it falls back to a default or to the current UI
     * value.
     */
    private fun updateUiStateFromModel(model: PrinodexIoTModel) {
        // setVal holds the values the app configured. Its fields are read below without a null
        // check on setVal itself.
        val recordSetVal = model.proWritable.recordParm.setVal
        // A missing tfInfo stVal falls back to a default TfInfo, so the card checks below use that
        // instance's defaults instead of failing.
        val tfInfoStVal = model.proReadonly.tfInfo.stVal ?: TfInfo()

        // 合并输出 RecordParm + TfInfo 日志
        GWLog.i(
            "RecordSettingVM",
            "updateUiStateFromModel: recordParm(enable=${recordSetVal.enable}, mode=${recordSetVal.mode}, " +
                "alldayEn=${recordSetVal.alldayEn}, dur=${recordSetVal.dur}, " +
                "plan=${recordSetVal.plan.start.hour}:${recordSetVal.plan.start.min}-" +
                "${recordSetVal.plan.end.hour}:${recordSetVal.plan.end.min}, " +
                "tfVideoRes=${recordSetVal.tfVideoRes}, recordAudioEn=${recordSetVal.recordAudioEn}), " +
                "tfInfo(stat=${tfInfoStVal.stat}, total=${tfInfoStVal.total.toLong()}, " +
                "remain=${tfInfoStVal.remain.toLong()}, formatTip=${tfInfoStVal.formatTip}), " +
                "devFuncCfg=${model.proConst.devFuncCfg}, csVideoRes.t=${model.proWritable.csVideoRes.t}"
        )

        // Derived fields from RecordParm
        // bit 0 (enable=1 → X, enable=0 → T)
        val platform = if (((recordSetVal.enable ?: 0) and 1) == 0) RecordPlatform.T else RecordPlatform.X

        // TF card status: 2 and 4 are treated as 1
        val stat = if (tfInfoStVal.stat == 2 || tfInfoStVal.stat == 4) 1 else tfInfoStVal.stat

        // Any stat other than 0 after normalisation marks the card as inserted. This value is
        // stored as sdCardInserted.
        val shouldShowRecordMode = stat != 0
        // For example, on X with stat 3 and formatTip null or 0 the card record switch shows. With
        // formatTip 2 the switch hides and the capacity tip shows instead.
        val shouldShowCardRecordSwitch =
            platform == RecordPlatform.X && stat == 3 && (tfInfoStVal.formatTip ?: 0) == 0
        // On T the card asks for formatting at stat 3 (the card error the T settings read), on X at 5.
        val shouldShowFormatCard = if (platform == RecordPlatform.T) stat == 3 else stat == 5
        // On X this condition is the same as the card switch's, but it requires formatTip above 0,
        // so for a given model at most one of the two is true.
        val shouldShowCardCapacityTip =
            platform == RecordPlatform.X && stat == 3 && (tfInfoStVal.formatTip ?: 0) > 0
        // On T, capacity info shows for a usable card (stat 1) and ignores formatTip.
        val shouldShowCardCapacityInfo = if (platform == RecordPlatform.T) {
            // For example, a raw stat of 2 or 4 is normalised to 1 above, so on T those cards also
            // show capacity info.
            stat == 1
        } else {
            // On X, capacity info is exactly the capacity tip condition above.
            shouldShowCardCapacityTip
        }
        // The same des value that the tfInfo observer in init keeps writing, so both paths fill
        // one field.
        val cardCapacityPercent = tfInfoStVal.des

        // Derived fields from RecordParm
        val enableBits = recordSetVal.enable
        // Bit 1 of enable is the card record flag. For example, enable 3 is binary 11, which gives
        // X and card record on, and enable 1 gives X and card record off. A null enable keeps the
        // current UI value here, although the platform line above treats null as 0.
        val cardRecordEnabled = if (enableBits != null) {
            (enableBits shr 1) and 1 == 1
        } else {
            // Keeps the switch as it is, including any optimistic value set by toggleCardRecord,
            // when the model carries no enable bits.
            _uiState.value.cardRecordEnabled
        }

        // The 0/1/2 mapping is the same one that selectRecordMode and confirmRecordModePickerForX
        // write back. Any other stored value shows as AllDay.
        val recordMode = when (recordSetVal.mode) {
            0 -> RecordMode.AllDay
            1 -> RecordMode.Schedule
            2 -> RecordMode.Alarm
            else -> RecordMode.AllDay
        }

        // Only bit 0 of alldayEn is read. For example, 3 gives true and 2 gives false.
        val allDayEnabled = (recordSetVal.alldayEn and 1) == 1

        // A missing duration shows as 60 seconds, which openAlarmPicker maps to index 0.
        val alarmDurationSeconds = recordSetVal.dur ?: 60

        // The schedule fields are copied as stored, with no range checks. The log line above
        // already reads plan without a null check.
        val startHour = recordSetVal.plan.start.hour
        val startMinute = recordSetVal.plan.start.min
        val endHour = recordSetVal.plan.end.hour
        val endMinute = recordSetVal.plan.end.min
        // This WeekMask is the default weekMask that updateScheduleTimePlan writes back when a
        // caller passes none.
        val scheduleWeekdayEn = recordSetVal.plan.weekdayEn

        // A null tfVideoRes shows as clarity code 0. openCardRecordClarityPicker later clamps this
        // code to the available options.
        val cardRecordClarityCode = recordSetVal.tfVideoRes ?: 0

        // ——— X-specific available clarity options (from the first 3 devInfo video channels) ———
        val devInfoStVal = model.proReadonly.devInfo.stVal ?: DevInfo()
        // The channels are read from devInfo's stVal, or from a default DevInfo when stVal is
        // null.
        val video = devInfoStVal.video
        // listOfNotNull drops absent channels before take(3). For example, if ch1 is null then
        // ch2, ch3 and ch4 supply the three options.
        val availableResolutions = listOfNotNull(
            video.ch1,
            video.ch2,
            video.ch3,
            video.ch4
        ).take(3)
            .map {
                // Each channel's width and height become one option, and adjustHeight then
                // receives the camera and device function configuration.
                RecordClarityResolution(it.res.w, it.res.h)
                    .adjustHeight(devInfoStVal.cameraCfg, model.proConst.devFuncCfg)
            }

        // Never below 1, even when no channel exists. This keeps the picker's upper bound at index
        // 0 or more.
        val xResolutionCount = availableResolutions.size.coerceIn(1, 3)

        // ——— Cloud recording (paas) ———
        val cloudRecordClarityCode = model.proWritable.csVideoRes.setVal

        // Cloud recording counts as on when alarm events are open (3)
        // and either recording is not paused or image upload is enabled.
        val pause = model.proWritable.cloudStorage.setVal.pause
        // With enable 3 and pause 0 cloud record reads as on. With enable 3, pause 1 and
        // uploadImgEna 1 it is also on. Any enable other than 3 reads as off.
        val almEvtSetting = model.proWritable.almEvtSetting.setVal
        val cloudRecordEnabled =
            almEvtSetting.enable == 3 && (pause == 0 || almEvtSetting.uploadImgEna == 1)

        // 本地录制开关（声音开关）- 观察服务端 recordAudioEn，并在录制声音更新期间保持本地乐观状态
        val currentRecordSoundUiState = _uiState.value
        // While a recordAudioEn write is in flight the local optimistic value wins, so a refresh
        // that arrives mid-write cannot flip the switch back.
        val recordSoundEnabled = if (currentRecordSoundUiState.isRecordSoundUpdating) {
            currentRecordSoundUiState.recordSoundEnabled
        } else {
            // Only 1 reads as on. The value 2, which toggleRecordSound writes for off, reads as
            // off. A null value keeps the current switch.
            recordSetVal.recordAudioEn?.let { it == 1 }
                ?: currentRecordSoundUiState.recordSoundEnabled
        }

        val devFuncCfg = model.proConst.devFuncCfg

        // Tests bit 18 of devFuncCfg, which is a Long, hence the comparison with 1L.
        val showRecordSoundSection = (devFuncCfg shr 18 and 0x1) == 1L
        // The record mode row shows only when recordParm's t is not negative and bit 20 of
        // devFuncCfg is clear.
        val showRecordMode = model.proWritable.recordParm.t >= 0 &&
                (devFuncCfg shr 20 and 0x1) != 1L

        // A null devFunCode becomes 0, so both ability bits below are false and the sim card
        // branch falls back to the model's simCard moduleType.
        val enableRecordAbilityEnum = (device.devFunCode ?: 0)
        // Bit 15 of devFunCode.
        val abilitySupportsRecordEnable = (enableRecordAbilityEnum shr 15) and 0x1 == 1
        // Bit 11 of devFunCode.
        val abilitySupportsSimCard = (enableRecordAbilityEnum shr 11) and 0x1 == 1

        // When bit 11 is set only the device's linkType decides. A null linkType counts as 0 and
        // so gives true.
        val isSimCardInfoEmpty = if (abilitySupportsSimCard) {
            val linkType = device.linkType ?: 0
            linkType != 2 // not card
        } else {
            // simCard and its stVal may be absent, and a null or empty moduleType gives true.
            val simCardInfoModuleType = model.proReadonly.simCard?.stVal?.moduleType
            simCardInfoModuleType.isNullOrEmpty()
        }

        // For example, with bit 11 set and linkType 2, the section shows exactly when bit 15 is
        // set. With linkType 0 it shows when csVideoRes's t is above 0.
        val showCloudRecordSection = when {
            isSimCardInfoEmpty -> model.proWritable.csVideoRes.t > 0
            else -> abilitySupportsRecordEnable
        }
        // vssExpireTime is compared with epoch seconds, so the guide shows once that moment has
        // passed.
        val showCloudRecordGuide = device.vss.vssExpireTime < Clock.System.now().epochSeconds

        // One copy of the current state carries every derived field. platform here also replaces
        // any value set through switchPlatform.
        _uiState.value = _uiState.value.copy(
            platform = platform,
            cardCapacityPercentDescription = cardCapacityPercent,
            cardRecordEnabled = cardRecordEnabled,
            recordMode = recordMode,

            // Clarity config
            cardRecordClarityCode = cardRecordClarityCode,

            // Cloud record
            cloudRecordClarityCode = cloudRecordClarityCode,
            cloudRecordEnabled = cloudRecordEnabled,
            showCloudRecordSection = showCloudRecordSection,
            showCloudRecordGuide = showCloudRecordGuide,

            // 录制声音 & 录制方式显示控制
            showRecordSound = showRecordSoundSection,
            recordSoundEnabled = recordSoundEnabled,
            showRecordMode = showRecordMode,

            // Alarm
            allDayEnabled = allDayEnabled,
            alarmDurationSeconds = alarmDurationSeconds,

            // Schedule
            scheduleStartHour = startHour,
            scheduleStartMinute = startMinute,
            scheduleEndHour = endHour,
            scheduleEndMinute = endMinute,
            scheduleWeekdayEn = scheduleWeekdayEn,

            // X-specific available clarity options (for sheet upper bound)
            cardRecordClarityResolutions = availableResolutions,
            cardRecordClarityMaxOptions = xResolutionCount,

            // TF card
            sdCardInserted = shouldShowRecordMode,
            tfCardStat = stat,
            shouldShowCardRecordSwitch = shouldShowCardRecordSwitch,
            sdCardNeedsFormat = shouldShowFormatCard,
            shouldShowCardCapacityInfo = shouldShowCardCapacityInfo
        )
    }

    /**
     * PAAS_ALERT_OPEN_STATUS is the 3 that the cloud record check in updateUiStateFromModel
     * compares against. X_CARD_RECORD_ENABLE_MASK is bit 1, the same bit read into
     * cardRecordEnabled.
     */
    private companion object {
        const val PAAS_ALERT_OPEN_STATUS = 3
        const val CLOUD_RECORD_PAUSE_STATUS = 1
        const val CLOUD_RECORD_UPLOAD_STATUS = 0
        const val X_CARD_RECORD_ENABLE_MASK = 0x02
        const val CLOUD_RECORD_TOGGLE_COOLDOWN_MILLIS = 3_000L
        const val RECORD_SOUND_TOGGLE_COOLDOWN_MILLIS = 5_000L
    }

    /**
     * For example, if the last success was at 10000 ms, a check at 12000 ms gives 2000 < 3000 and
     * cools down, and a check at 13000 ms does not.
     */
    private fun isCloudRecordToggleCoolingDown(): Boolean {
        val now = Clock.System.now().toEpochMilliseconds()
        return lastCloudRecordToggleSuccessAtMillis > 0L &&
            now - lastCloudRecordToggleSuccessAtMillis < CLOUD_RECORD_TOGGLE_COOLDOWN_MILLIS
    }

    /**
     * Same rule as the cloud check, with a 5000 ms window.
     */
    private fun isRecordSoundToggleCoolingDown(): Boolean {
        val now = Clock.System.now().toEpochMilliseconds()
        return lastRecordSoundToggleSuccessAtMillis > 0L &&
            now - lastRecordSoundToggleSuccessAtMillis < RECORD_SOUND_TOGGLE_COOLDOWN_MILLIS
    }

    /**
     * Raising the nonce makes the new state differ from the old one even when the flag is already
     * true, so a second duplicate tap still produces a new emission.
     */
    private fun showDuplicateOperationToast() {
        val value = _uiState.value
        _uiState.value = value.copy(
            showDuplicateOperationToast = true,
            duplicateOperationToastNonce = value.duplicateOperationToastNonce + 1L
        )
    }

    // Cloud record off → pause = 1, on → pause = 0;
    // alarm events stay open (3) and image upload follows the switch.
    private fun writeCloudRecord(enabled: Boolean) {
        // Set before launching, so toggleCloudRecord and confirmCloudRecordDisable ignore taps
        // while the writes run. confirmCloudRecordClarityPicker shares this flag.
        _uiState.value = _uiState.value.copy(isCloudRecordUpdating = true)
        // The three writes run in order. If one throws, the later ones are skipped, the cooldown
        // timestamp is not set and cloudRecordEnabled stays unchanged.
        viewModelScope.launch {
            try {
                // Write pause
                val pausePath = ThingModelPath<CloudStorage>(
                    PrinodexIoTModel.ProWritable.cloudStorage.segments + "setVal"
                ).pause
                // Writes pause 1 to turn off and 0 to turn on. The upload status constant is the 0
                // written for on.
                prinodexIoTModelRepo.write(
                    pausePath,
                    if (!enabled) CLOUD_RECORD_PAUSE_STATUS else CLOUD_RECORD_UPLOAD_STATUS,
                    Int.serializer(),
                    null
                )

                // Write enable
                val enablePath = ThingModelPath<AlmEvtSetting>(
                    PrinodexIoTModel.ProWritable.almEvtSetting.segments + "setVal"
                ).enable
                // Alarm events are written as open (3) in both directions. That keeps the enable
                // == 3 part of the read rule true, so pause and uploadImgEna alone decide the
                // result.
                prinodexIoTModelRepo.write(enablePath, PAAS_ALERT_OPEN_STATUS, Int.serializer(), null)

                // Write uploadImgEna
                val uploadPath = ThingModelPath<AlmEvtSetting>(
                    PrinodexIoTModel.ProWritable.almEvtSetting.segments + "setVal"
                ).uploadImgEna
                // For example, turning on writes pause 0 and upload 1, which reads back as on.
                // Turning off writes pause 1 and upload 0, which reads back as off.
                prinodexIoTModelRepo.write(
                    uploadPath,
                    if (enabled) 1 else 0,
                    Int.serializer(),
                    null
                )
                // Recording success here starts the 3-second cooldown checked by both toggle
                // paths.
                lastCloudRecordToggleSuccessAtMillis = Clock.System.now().toEpochMilliseconds()
                // The switch changes only after all writes succeed, unlike the optimistic toggles.
                _uiState.value = _uiState.value.copy(cloudRecordEnabled = enabled)
            } catch (e: CancellationException) {
                // Cancelled: the finally block resets the updating flag
            } catch (e: Exception) {
                GWLog.e("RecordSettingVM", "Failed to update cloud record: ${e.message}")
            } finally {
                // Runs on success, failure and cancellation, so the updating flag cannot stay set.
                _uiState.value = _uiState.value.copy(isCloudRecordUpdating = false)
            }
        }
    }

    // ——— Picker open/confirm helpers ———
    fun openAlarmPicker() {
        // 根据当前告警录像时长初始化选中下标
        val index = (_uiState.value.alarmDurationSeconds / 60 - 1).coerceIn(0, 2)
        // For example, 180 s gives 180 / 60 - 1 = 2. A value of 300 s gives 4, which is clamped to
        // 2, and 30 s gives -1, which is clamped to 0.
        _uiState.value = _uiState.value.copy(showAlarmPicker = true, alarmPickerSelectedIndex = index)
    }

    /**
     * Hides the alarm duration picker without changing the duration.
     */
    fun dismissAlarmPicker() {
        _uiState.value = _uiState.value.copy(showAlarmPicker = false)
    }

    fun confirmAlarmPicker(index: Int) {
        // The inverse of the index mapping in openAlarmPicker: index 0, 1 and 2 give 60, 120 and
        // 180 seconds.
        val seconds = (index + 1) * 60
        // The duration changes locally on every platform. There is no rollback if the write below
        // fails.
        _uiState.value = _uiState.value.copy(alarmDurationSeconds = seconds, showAlarmPicker = false)
        // T 平台：写入 dur（单位秒）
        val currentPlatform = _uiState.value.platform
        // On X the picker only changes local state.
        if (currentPlatform != RecordPlatform.T) return
        viewModelScope.launch {
            // The flag is set inside the coroutine, so it appears once the coroutine starts
            // running.
            _uiState.value = _uiState.value.copy(isAlarmDurUpdating = true)
            try {
                val durPath = ThingModelPath<RecordParm>(
                    PrinodexIoTModel.ProWritable.recordParm.segments + "setVal"
                ).dur
                // dur is written in seconds, the unit that updateUiStateFromModel reads back into
                // alarmDurationSeconds.
                prinodexIoTModelRepo.write(durPath, seconds, Int.serializer(), null)
            } catch (e: CancellationException) {
                // Cancelled: the finally block resets the updating flag
            } catch (e: Exception) {
                GWLog.e(
                    "RecordSettingVM",
                    "Failed to update alarm duration: ${e.message}",
                )
            } finally {
                // Clears the alarm duration updating flag on success, failure or cancellation.
                _uiState.value = _uiState.value.copy(isAlarmDurUpdating = false)
            }
        }
    }

    // ——— T 平台全天/告警 picker 回调 ———
    fun confirmAllDayPickerForT(index: Int) {
        // Index 0 means all day. Any other index turns all day off.
        val allDay = index == 0
        // Closes the same record mode picker that openRecordModePicker opened.
        _uiState.value = _uiState.value.copy(allDayEnabled = allDay, showRecordModePicker = false)
        val currentPlatform = _uiState.value.platform
        // On X the all day flag changes only locally.
        if (currentPlatform != RecordPlatform.T) return
        viewModelScope.launch {
            // Set inside the coroutine, like the other per-field updating flags.
            _uiState.value = _uiState.value.copy(isAllDayEnUpdating = true)
            try {
                // Writes the whole alldayEn value as 1 or 0. updateUiStateFromModel reads back
                // only bit 0 of it.
                val allDayPath = ThingModelPath<RecordParm>(
                    PrinodexIoTModel.ProWritable.recordParm.segments + "setVal"
                ).alldayEn
                // No rollback on failure, so allDayEnabled can differ from the device until the
                // next model update.
                prinodexIoTModelRepo.write(allDayPath, if (allDay) 1 else 0, Int.serializer(), null)
            } catch (e: CancellationException) {
                // Cancelled: the finally block resets the updating flag
            } catch (e: Exception) {
                // Only the message is logged. The optimistic allDayEnabled stays as chosen.
                GWLog.e(
                    "RecordSettingVM",
                    "Failed to update all day record enable: ${e.message}",
                )
            } finally {
                // Clears the all day updating flag on every exit path.
                _uiState.value = _uiState.value.copy(isAllDayEnUpdating = false)
            }
        }
    }

    // ——— X 平台录像方式 picker 回调：0 = 全天录像, 1 = 告警录像 ———
    fun confirmRecordModePickerForX(index: Int) {
        // Only AllDay and Alarm can come from this picker, so Schedule is never written here. This
        // method has no platform check.
        val mode = if (index == 1) RecordMode.Alarm else RecordMode.AllDay
        // These are the stored mode values that updateUiStateFromModel maps back: 2 is Alarm and 0
        // is AllDay.
        val modeValue = if (mode == RecordMode.Alarm) 2 else 0
        // Optimistic, with no rollback in the catch block below.
        _uiState.value = _uiState.value.copy(recordMode = mode, showRecordModePicker = false)
        viewModelScope.launch {
            // Shared with selectRecordMode, so both report a mode write through the same flag.
            _uiState.value = _uiState.value.copy(isRecordModeUpdating = true)
            try {
                val modePath = ThingModelPath<RecordParm>(
                    PrinodexIoTModel.ProWritable.recordParm.segments + "setVal"
                ).mode
                // Writes the mode value computed above to recordParm setVal.
                prinodexIoTModelRepo.write(modePath, modeValue, Int.serializer(), null)
            } catch (e: CancellationException) {
                // Cancelled: the finally block resets the updating flag
            } catch (e: Exception) {
                GWLog.e(
                    "RecordSettingVM",
                    "Failed to update record mode on X: ${e.message}",
                )
            } finally {
                // Clears the mode updating flag on every exit path.
                _uiState.value = _uiState.value.copy(isRecordModeUpdating = false)
            }
        }
    }

    /**
     * Also handles Schedule. Unlike the X picker, it writes only on T.
     */
    fun selectRecordMode(mode: RecordMode) {
        // The mode changes locally on every platform, and no rollback follows a failed write.
        _uiState.value = _uiState.value.copy(recordMode = mode)
        // T 平台：写入 mode（0 全天 / 1 定时 / 2 告警）
        val currentPlatform = _uiState.value.platform
        if (currentPlatform != RecordPlatform.T) return
        // The same 0/1/2 mapping that updateUiStateFromModel reads.
        val modeIndex = when (mode) {
            RecordMode.AllDay -> 0
            RecordMode.Schedule -> 1
            RecordMode.Alarm -> 2
        }
        viewModelScope.launch {
            // Same flag as the X mode picker.
            _uiState.value = _uiState.value.copy(isRecordModeUpdating = true)
            try {
                val modePath = ThingModelPath<RecordParm>(
                    PrinodexIoTModel.ProWritable.recordParm.segments + "setVal"
                ).mode
                // Writes the mode index computed above to recordParm setVal.
                prinodexIoTModelRepo.write(modePath, modeIndex, Int.serializer(), null)
            } catch (e: CancellationException) {
                // Cancelled: the finally block resets the updating flag
            } catch (e: Exception) {
                GWLog.e(
                    "RecordSettingVM",
                    "Failed to update record mode: ${e.message}",
                )
            } finally {
                // Clears the mode updating flag on every exit path.
                _uiState.value = _uiState.value.copy(isRecordModeUpdating = false)
            }
        }
    }

    /**
     * The defaults are read from the current state when called, so callers may pass only the
     * fields they change. For example, confirmScheduleTimePicker leaves weekMask at the current
     * value.
     */
    fun updateScheduleTimePlan(
        startHour: Int = _uiState.value.scheduleStartHour,
        startMinute: Int = _uiState.value.scheduleStartMinute,
        endHour: Int = _uiState.value.scheduleEndHour,
        endMinute: Int = _uiState.value.scheduleEndMinute,
        weekMask: WeekMask = _uiState.value.scheduleWeekdayEn
    ) {
        // Optimistic, and kept even if the write fails. Only the toast result reports the failure.
        _uiState.value = _uiState.value.copy(
            scheduleStartHour = startHour,
            scheduleStartMinute = startMinute,
            scheduleEndHour = endHour,
            scheduleEndMinute = endMinute,
            scheduleWeekdayEn = weekMask
        )

        // Write schedule time plan to device
        viewModelScope.launch {
            // Set inside the coroutine, and cleared in the finally block below.
            _uiState.value = _uiState.value.copy(isPlanUpdating = true)
            try {
                val planPath = ThingModelPath<RecordParm>(
                    PrinodexIoTModel.ProWritable.recordParm.segments + "setVal"
                ).plan
                // The whole plan, start, end and weekdays, is written in one call, so a partial
                // update still sends every field.
                val plan = TimePlan(
                    start = TimePoint(startHour, startMinute),
                    end = TimePoint(endHour, endMinute),
                    weekdayEn = weekMask
                )
                // This method has no platform check, so the plan is written on X and on T.
                prinodexIoTModelRepo.write(
                    planPath,
                    plan,
                    TimePlan.serializer(),
                    null
                )
                // The nonce lets a repeated Success still produce a state that differs from the
                // previous one.
                val value = _uiState.value
                _uiState.value = value.copy(
                    scheduleTimePlanResult = ScheduleTimePlanResult.Success,
                    scheduleTimePlanToastNonce = value.scheduleTimePlanToastNonce + 1L
                )
            } catch (e: CancellationException) {
                // Cancelled: the finally block resets the updating flag
            } catch (e: Exception) {
                // Failure is reported through the same result and nonce fields as success.
                GWLog.e("RecordSettingVM", "Failed to update schedule time plan: ${e.message}")
                val value = _uiState.value
                _uiState.value = value.copy(
                    scheduleTimePlanResult = ScheduleTimePlanResult.Failure,
                    scheduleTimePlanToastNonce = value.scheduleTimePlanToastNonce + 1L
                )
            } finally {
                // Clears the plan updating flag on every exit path.
                _uiState.value = _uiState.value.copy(isPlanUpdating = false)
            }
        }
    }

    /**
     * Local only. The next updateUiStateFromModel call recomputes platform from the enable bits
     * and replaces this value.
     */
    fun switchPlatform(platform: RecordPlatform) {
        _uiState.value = _uiState.value.copy(platform = platform)
    }

    /**
     * Asks the repository to re-read tfInfo. The init observer on tfInfo's stVal is the code that
     * copies des into the state.
     */
    fun onAppear() {
        prinodexIoTModelRepo.refreshProperty(PrinodexIoTModel.ProReadonly.getTfInfo())
    }

    /**
     * For example, with clarity code 5 and three options the index clamps to 2. With code 1 and
     * one option it clamps to 0.
     */
    fun openCardRecordClarityPicker() {
        _uiState.value = _uiState.value.copy(
            showCardRecordClarityPicker = true,
            cardRecordClarityPickerSelectedIndex = _uiState.value.cardRecordClarityCode.coerceIn(
                0,
                (_uiState.value.cardRecordClarityMaxOptions - 1).coerceAtLeast(0)
            )
        )
    }

    /**
     * Hides the card clarity picker without writing anything.
     */
    fun dismissCardRecordClarityPicker() {
        _uiState.value = _uiState.value.copy(showCardRecordClarityPicker = false)
    }

    /**
     * Uses isCardRecordClarityUpdating, a flag separate from the cloud one, and sets it before the
     * coroutine starts.
     */
    fun confirmCardRecordClarityPicker(index: Int) {
        _uiState.value = _uiState.value.copy(
            showCardRecordClarityPicker = false,
            isCardRecordClarityUpdating = true
        )

        // 写回设备 (tfVideoRes)
        viewModelScope.launch {
            try {
                val videoValPath = ThingModelPath<RecordParm>(
                    PrinodexIoTModel.ProWritable.recordParm.segments + "setVal"
                ).tfVideoRes
                // The picker index is written as tfVideoRes unchanged, so index and stored clarity
                // code are the same number.
                prinodexIoTModelRepo.write(videoValPath, index, Int.serializer(), null)
                // The local code changes only after the write succeeds.
                _uiState.value = _uiState.value.copy(cardRecordClarityCode = index)
            } catch (e: CancellationException) {
                // Cancelled: the finally block resets the updating flag
            } catch (e: Exception) {
                GWLog.e("RecordSettingVM", "Failed to update card record clarity: ${e.message}")
            } finally {
                // Clears the card clarity updating flag on every exit path.
                _uiState.value = _uiState.value.copy(isCardRecordClarityUpdating = false)
            }
        }
    }

    /**
     * Unlike the card picker, the code is used as the selected index with no clamping.
     */
    fun openCloudRecordClarityPicker() {
        _uiState.value = _uiState.value.copy(
            showCloudRecordPicker = true,
            cloudRecordPickerSelectedIndex = _uiState.value.cloudRecordClarityCode
        )
    }

    /**
     * Hides the cloud clarity picker without writing anything.
     */
    fun dismissCloudRecordClarityPicker() {
        _uiState.value = _uiState.value.copy(showCloudRecordPicker = false)
    }

    /**
     * For example, index 1 writes 1, while index 0, 2 or -1 all write 0.
     */
    fun confirmCloudRecordClarityPicker(index: Int) {
        // 仅允许 0 或 1
        val safeIndex: Int = if (index == 1) 1 else 0
        // Shares isCloudRecordUpdating with the cloud toggle, so toggleCloudRecord returns early
        // while this write runs.
        _uiState.value = _uiState.value.copy(showCloudRecordPicker = false, isCloudRecordUpdating = true)
        viewModelScope.launch {
            try {
                // The path points straight at csVideoRes setVal, the same value
                // updateUiStateFromModel reads into cloudRecordClarityCode.
                val resPath = ThingModelPath<Int>(
                    PrinodexIoTModel.ProWritable.csVideoRes.segments + "setVal"
                )
                prinodexIoTModelRepo.write(resPath, safeIndex, Int.serializer(), null)
                // Changes only after the write succeeds.
                _uiState.value = _uiState.value.copy(cloudRecordClarityCode = safeIndex)
            } catch (e: CancellationException) {
                // Cancelled: the finally block resets the updating flag
            } catch (e: Exception) {
                GWLog.e("RecordSettingVM", "Failed to update cloud record clarity: ${e.message}")
            } finally {
                // Clears the shared cloud updating flag on every exit path.
                _uiState.value = _uiState.value.copy(isCloudRecordUpdating = false)
            }
        }
    }

    /**
     * Only shows the confirmation alert. Formatting starts in confirmFormat.
     */
    fun openFormatAlert() {
        _uiState.value = _uiState.value.copy(showFormatAlert = true)
    }

    /**
     * The spinner starts before the action is sent. The init observer clears it and sets the
     * result when the device reports back.
     */
    fun confirmFormat() {
        _uiState.value = _uiState.value.copy(isTfCardFormattingByDevice = true, showFormatAlert = false)
        viewModelScope.launch {
            try {
                // Sends 1 to the format action's stVal path. No result is set here on success,
                // because completion arrives through the observer.
                prinodexIoTModelRepo.takeAction(
                    ThingModelPath<Int>(PrinodexIoTModel.Action.getFormatTF_PrinodexAction().segments + "stVal"),
                    1,
                    Int.serializer(),
                    40000L
                )
            } catch (e: CancellationException) {
                // On cancellation only the spinner is cleared and no result toast is set.
                _uiState.value = _uiState.value.copy(isTfCardFormattingByDevice = false)
            } catch (e: Exception) {
                GWLog.e("RecordSettingVM", "Failed to format TF card: ${e.message}")
                // A failed send ends formatting locally and reports Failure through the same field
                // as the observer.
                _uiState.value = _uiState.value.copy(
                    isTfCardFormattingByDevice = false,
                    formatResult = FormatResult.Failure
                )
            }
        }
    }

    /**
     * Hides the format alert without starting formatting.
     */
    fun dismissFormatAlert() {
        _uiState.value = _uiState.value.copy(showFormatAlert = false)
    }

    // 打开定时录像时间设置页面
    fun openScheduleTimePicker() {
        // Only shows the picker. The plan is written in confirmScheduleTimePicker.
        _uiState.value = _uiState.value.copy(showScheduleTimePicker = true)
    }

    // 确认定时录像时间后更新计划
    fun confirmScheduleTimePicker(
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int
    ) {
        // weekMask is not passed, so the current scheduleWeekdayEn is written with the new times.
        updateScheduleTimePlan(startHour, startMinute, endHour, endMinute)
        // The picker closes right away. The write's outcome arrives later through
        // scheduleTimePlanResult.
        _uiState.value = _uiState.value.copy(showScheduleTimePicker = false)
    }

    fun dismissScheduleTimePicker() {
        // Hides the schedule picker without writing the plan.
        _uiState.value = _uiState.value.copy(showScheduleTimePicker = false)
    }

    fun openRecordTimePage() {
        // Only sets the page visibility flag.
        _uiState.value = _uiState.value.copy(showRecordTimePage = true)
    }

    fun dismissRecordTimePage() {
        // Only clears the page visibility flag.
        _uiState.value = _uiState.value.copy(showRecordTimePage = false)
    }

    /**
     * 录像方式选择使用的 ActionSheet，
     * 选项索引：0 = 全天录像, 1 = 告警录像。
     */
    fun openRecordModePicker() {
        // The index follows the platform. On X, Alarm gives 1 and AllDay or Schedule give 0. On T,
        // allDayEnabled true gives 0 and false gives 1. These match confirmRecordModePickerForX
        // and confirmAllDayPickerForT.
        val value = _uiState.value
        val index = if (value.platform == RecordPlatform.X) {
            if (value.recordMode == RecordMode.Alarm) 1 else 0
        } else {
            if (value.allDayEnabled) 0 else 1
        }
        // Stores the selected index together with the open flag in one copy.
        _uiState.value = _uiState.value.copy(showRecordModePicker = true, recordModePickerSelectedIndex = index)
    }

    fun dismissRecordModePicker() {
        // Hides the record mode picker without writing anything.
        _uiState.value = _uiState.value.copy(showRecordModePicker = false)
    }

    // 关闭云录像使用的二次确认弹框
    fun dismissCloudRecordDisableAlert() {
        // Hides the alert, and cloud record stays on.
        _uiState.value = _uiState.value.copy(showCloudRecordDisableAlert = false)
    }

    /**
     * Clears all three transient toast sources at once, whichever one was shown.
     */
    fun dismissToast() {
        _uiState.value = _uiState.value.copy(
            formatResult = null,
            showDuplicateOperationToast = false,
            scheduleTimePlanResult = null
        )
    }

    // 确认关闭云录像
    fun confirmCloudRecordDisable() {
        // The alert closes first, so it goes away even when the checks below stop the write.
        _uiState.value = _uiState.value.copy(showCloudRecordDisableAlert = false)
        // Checked again because time has passed since toggleCloudRecord showed the alert. Here a
        // block returns silently, without the duplicate toast.
        if (_uiState.value.isCloudRecordUpdating || isCloudRecordToggleCoolingDown()) return
        writeCloudRecord(false)
    }

    /**
     * Optimistic on both platforms, with no updating flag and no cooldown. Only X writes to the
     * device.
     */
    fun toggleCardRecord(enabled: Boolean) {
        // Saved before the optimistic change so the catch block can restore it.
        val previous = _uiState.value.cardRecordEnabled

        // Optimistic UI
        _uiState.value = _uiState.value.copy(cardRecordEnabled = enabled)

        if (_uiState.value.platform != RecordPlatform.X) {
            // On T the switch changes only locally.
            return
        }

        // Start from the cached enable bits so that only bit 1 changes.
        val baseEnable =
            prinodexIoTModelRepo.cachedModel?.proWritable?.recordParm?.setVal?.enable
                ?: if (previous) X_CARD_RECORD_ENABLE_MASK else 0

        // For example, cached enable 1 with enabled true gives 1 or 2 = 3. Cached 3 with enabled
        // false gives 3 and not 2 = 1, so bit 0 is kept. Without a cache the base is 2 or 0, built
        // from previous.
        val nextEnable = if (enabled) {
            baseEnable or X_CARD_RECORD_ENABLE_MASK
        } else {
            baseEnable and X_CARD_RECORD_ENABLE_MASK.inv()
        }

        // The write runs in a coroutine, and the UI already shows the new value.
        viewModelScope.launch {
            try {
                val enablePath = ThingModelPath<RecordParm>(
                    PrinodexIoTModel.ProWritable.recordParm.segments + "setVal"
                ).enable
                // Writes the whole enable value, not a single bit, to recordParm setVal.
                prinodexIoTModelRepo.write(
                    enablePath,
                    nextEnable,
                    Int.serializer(),
                    null
                )
            } catch (e: CancellationException) {
                // Cancelled: nothing to roll back
            } catch (e: Exception) {
                // Logs the message, then restores the value held before this toggle.
                GWLog.e(
                    "RecordSettingVM",
                    "Failed to update card record enable: ${e.message}",
                )
                // Rollback
                _uiState.value = _uiState.value.copy(cardRecordEnabled = previous)
            }
        }
    }

    /**
     * Turning off goes through the confirmation alert and then confirmCloudRecordDisable. Turning
     * on writes right away.
     */
    fun toggleCloudRecord(enabled: Boolean) {
        val previous = _uiState.value.cloudRecordEnabled
        // Ignores taps that would not change the value, and taps made while a cloud write is
        // running.
        if (previous == enabled || _uiState.value.isCloudRecordUpdating) return
        // Only a tap inside the cooldown shows the duplicate toast. Same-value and in-flight taps
        // return silently.
        if (isCloudRecordToggleCoolingDown()) {
            showDuplicateOperationToast()
            return
        }
        if (!enabled) {
            // 关闭需要二次确认
            _uiState.value = _uiState.value.copy(showCloudRecordDisableAlert = true)
        } else {
            writeCloudRecord(true)
        }
    }

    /**
     * Optimistic. While isRecordSoundUpdating is set, updateUiStateFromModel keeps this local
     * value over the model's.
     */
    fun toggleRecordSound(enabled: Boolean) {
        val currentState = _uiState.value
        // Same-value taps and taps during a write are ignored without a toast.
        if (currentState.recordSoundEnabled == enabled || currentState.isRecordSoundUpdating) {
            return
        }
        // Inside the 5-second window after a success, the tap shows the duplicate toast instead.
        if (isRecordSoundToggleCoolingDown()) {
            showDuplicateOperationToast()
            return
        }

        val previous = currentState.recordSoundEnabled

        // Both fields change in one copy, so the optimistic value is guarded from the first
        // emission.
        _uiState.value = currentState.copy(recordSoundEnabled = enabled, isRecordSoundUpdating = true)
        viewModelScope.launch {
            try {
                val recordAudioEnPath = ThingModelPath<RecordParm>(
                    PrinodexIoTModel.ProWritable.recordParm.segments + "setVal"
                ).recordAudioEn
                // Off is written as 2, not 0. updateUiStateFromModel treats only 1 as on, so 2
                // reads back as off.
                val writeValue = if (enabled) 1 else 2
                prinodexIoTModelRepo.write(recordAudioEnPath, writeValue, Int.serializer(), null)
                // Starts the 5-second cooldown only after a successful write.
                lastRecordSoundToggleSuccessAtMillis = Clock.System.now().toEpochMilliseconds()
            } catch (e: CancellationException) {
                // Cancelled: the finally block resets the updating flag
            } catch (e: Exception) {
                GWLog.e("RecordSettingVM", "Failed to update record sound: ${e.message}")
                // Restores the value from before the tap.
                _uiState.value = _uiState.value.copy(recordSoundEnabled = previous)
            } finally {
                // Clearing this lets the next model update replace the local switch value with
                // recordAudioEn.
                _uiState.value = _uiState.value.copy(isRecordSoundUpdating = false)
            }
        }
    }
}
