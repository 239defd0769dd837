/*
 * Holds capture-mode frame-rate state for one device, backed by an IoT model repository looked up
 * by deviceId. On creation it first applies the cached model, then refreshes from the repository
 * and keeps observing the videoParm setVal path. All three sources feed
 * updateStateFromVideoSetting. The UI reads the derived flows, picks a preset with selectFps, and
 * calls save to write the videoSetting integer back. The refreshing and saving flags are set
 * around those two operations.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.capture_mode

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.kmpbase.iotmodel.IThingModelRepository
import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.kmpsaas.yooseeiotmodel.model.VideoParm
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.kmpsaas.yooseeiotmodel.model.videoParm
import com.prinodex.kmpsaas.yooseeiotmodel.model.videoSetting
import com.prinodex.yooseecompose.features.device.impl.ui.capture_mode.entities.CaptureFpsPreset
import com.prinodex.yooseecompose.features.device.impl.ui.capture_mode.entities.VideoSettingData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer

class CaptureModeViewModel(private val deviceId: String) : StateViewModel<CaptureModeState>() {
    /**
     * The repository is created on first access, which happens in the init block.
     */
    private val ioTModelRepo: IThingModelRepository<PrinodexIoTModel> by lazy {
        getPrinodexIoTModelRepo(deviceId)
    }

    val fpsOptions = selectStateFlow(SharingStarted.WhileSubscribed()) { it.videoSetting.fpsOptions }
    val selectedPreset = selectStateFlow(SharingStarted.WhileSubscribed()) { it.selectedPreset }
    /**
     * Compares with !=, so a null selection is also reported as modified when the current preset
     * is non-null.
     */
    val hasModified =
        selectStateFlow(SharingStarted.WhileSubscribed()) { it.selectedPreset != it.videoSetting.currentPreset }
    val refreshing = selectStateFlow(SharingStarted.WhileSubscribed()) { it.refreshing }
    val saving = selectStateFlow(SharingStarted.WhileSubscribed()) { it.saving }

    init {
        // Applies cached values right away, so the UI has data before the refresh finishes; if any
        // step of the chain is null, nothing is applied.
        ioTModelRepo.cachedModel?.proWritable?.videoParm?.setVal?.videoSetting
            ?.let(::updateStateFromVideoSetting)

        viewModelScope.launch {
            updateState { copy(refreshing = true) }
            try {
                val model = ioTModelRepo.refresh()
                model.proWritable?.videoParm?.setVal?.videoSetting
                    ?.let(::updateStateFromVideoSetting)
            } catch (e: CancellationException) {
                // 取消时不再抛出，finally 中仍会重置状态
            } catch (e: Exception) {
                // Failures are only logged, so the state keeps whatever the cache or the observer
                // supplied.
                GWLog.e("CaptureModeVM", "Failed to refresh IoT model: ${e.message}")
            } finally {
                updateState { copy(refreshing = false) }
            }
        }

        // Collects until viewModelScope is cancelled; the path is videoParm's segments plus
        // "setVal", the same location save writes under.
        viewModelScope.launch {
            ioTModelRepo.observe(
                ThingModelPath(PrinodexIoTModel.ProWritable.videoParm.segments + "setVal"),
                VideoParm.serializer()
            ).collect(VideoSettingCollector(this@CaptureModeViewModel))
        }
    }

    /**
     * 从 PrinodexIoTModel 的 videoParm 属性更新内部状态
     */
    internal fun updateStateFromVideoSetting(videoSetting: Int) {
        val videoSettingData = VideoSettingData(videoSetting)
        GWLog.i("CaptureModeVM", "videoSetting parsed: $videoSettingData")
        // this.videoSetting is still the old value here. A selection is kept only if it differed
        // from the old current preset; otherwise it follows the new one. Example: the current
        // preset is A, the user picked B, and the device now reports C, so the selection stays B.
        // Had the user left A selected, the selection would become C.
        updateState {
            copy(
                videoSetting = videoSettingData,
                selectedPreset = selectedPreset
                    ?.takeIf { preset -> preset != this.videoSetting.currentPreset }
                    ?: videoSettingData.currentPreset
            )
        }
    }

    fun save() {
        val currentState = _state.value
        if (currentState.saving) return

        // Does nothing when no preset is selected or the selection already equals the device's
        // current preset.
        val targetPreset = currentState.selectedPreset ?: return
        if (targetPreset == currentState.videoSetting.currentPreset) return

        val newVideoSettingData = currentState.videoSetting.withPreset(targetPreset)

        GWLog.i("CaptureModeVM", "save videoSetting: $newVideoSettingData")

        viewModelScope.launch {
            updateState { copy(saving = true) }
            try {
                // 写入到 IoT Model（使用 PATH + Int variant）
                ioTModelRepo.write(
                    ThingModelPath<VideoParm>(
                        PrinodexIoTModel.ProWritable.videoParm.segments + "setVal"
                    ).videoSetting,
                    newVideoSettingData.videoSetting,
                    Int.serializer(),
                    null
                )
                GWLog.i("CaptureModeVM", "videoSetting written: $newVideoSettingData")
                // Local state changes only after the write returns, so selectedPreset now equals
                // currentPreset and hasModified becomes false.
                updateState { copy(videoSetting = newVideoSettingData) }
            } catch (e: CancellationException) {
                // 取消时不再抛出，finally 中仍会重置状态
            } catch (e: Exception) {
                GWLog.e("CaptureModeVM", "Failed to write videoSetting: ${e.message}")
            } finally {
                updateState { copy(saving = false) }
            }
        }
    }

    /**
     * Ignores presets not offered in fpsOptions and keeps the same state object when the preset is
     * already selected.
     */
    fun selectFps(preset: CaptureFpsPreset) {
        updateState {
            if (preset in videoSetting.fpsOptions
                && selectedPreset != preset
            ) copy(selectedPreset = preset)
            else this
        }
    }

    override fun initState(): CaptureModeState = CaptureModeState()
}
