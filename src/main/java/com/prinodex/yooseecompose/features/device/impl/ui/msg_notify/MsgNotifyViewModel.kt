package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.architecture.BaseViewModel
import com.prinodex.kmpbase.iotmodel.IThingModelRepository
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.kmpsaas.yooseeiotmodel.ext.supportPushIntervalSetting
import com.prinodex.kmpsaas.yooseeiotmodel.ext.supportSavePower
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.yooseecompose.features.device.impl.ui.msg_notify.repo.MsgNotifyRepo
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalTime
import scheduledpush.parseScheduledPush

class MsgNotifyViewModel(deviceId: String) : BaseViewModel() {
    private val msgNotifyRepo = MsgNotifyRepo(deviceId)
    private val _uiState = MutableStateFlow(MsgNotifyUiState())
    val uiState = _uiState.asStateFlow()
    /**
     * Until a model arrives, the list holds only the options without the power-saving entry.
     */
    private val _intervalOptionsFlow = MutableStateFlow(listOf(60,120,180,360,540,900,1800))
    val intervalOptionsFlow = _intervalOptionsFlow.asStateFlow()

    private val prinodexIoTModelRepo: IThingModelRepository<PrinodexIoTModel> = getPrinodexIoTModelRepo(deviceId)

    init {
        GWLog.d("MsgNotifyViewModel", "设备ID：$deviceId")
        // Initialize UI state from cached model if available
        prinodexIoTModelRepo.cachedModel?.let { model ->
            updateUiStateFromModel(model)
        }

        // Refresh IoT model and update UI state
        viewModelScope.launch {
            // The refreshed model overwrites whatever the cached model produced in init.
            try {
                val model = prinodexIoTModelRepo.refresh()
                updateUiStateFromModel(model)
            } catch (e: CancellationException) {
                // Ignore cancellation of the coroutine
            } catch (e: Exception) {
                GWLog.e("MsgNotifyViewModel", "Failed to refresh IoT model: ${e.message}")
            }
        }
    }

    /**
     * Parse repeat days from bit flag to list of integers
     * @param repeatDaysBits Bit flag with one bit per day (bits 0..6)
     * @return List of 7 integers (0 or 1), index i taken from bit i
     */
    private fun parseRepeatDays(repeatDaysBits: Int?): List<Int> {
        // A missing flag means every day is selected, matching the UI state default.
        if (repeatDaysBits == null) {
            // Default to all days selected if not set
            return listOf(1, 1, 1, 1, 1, 1, 1)
        }
        
        return buildList {
            // Extract each bit from the repeatDays flag
            for (i in 0..6) {
                // Bit i becomes list index i, and bits above 6 are dropped. For example, 5 (binary
                // 101) gives [1,0,1,0,0,0,0].
                val bit = (repeatDaysBits shr i) and 1
                add(bit)
            }
        }
    }

    /**
     * Update notification interval based on current state
     * @param notifyEnabled Whether notifications are enabled
     * @param intervalIndex Index into the interval options
     */
    private fun updateInterval(notifyEnabled: Boolean, intervalIndex: Int) {
        viewModelScope.launch {
            // intervalIndex must be within the current options. An out-of-range index throws
            // inside this coroutine.
            val intervalSeconds = intervalOptionsFlow.value[intervalIndex]
            // The sign carries the on/off switch and the magnitude carries the interval in
            // seconds. For example, 120 s with notifications on is written as -120, and with them
            // off as 120.
            val valueToWrite = if (notifyEnabled) -intervalSeconds else intervalSeconds
            // UI state changes before the write; a failed write puts the shown values back.
            val previous = _uiState.value
            _uiState.update { it.copy(notifyEnabled = notifyEnabled, intervalIndex = intervalIndex) }
            try {
                msgNotifyRepo.writeAlmEvtNoDisturb(valueToWrite)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(notifyEnabled = previous.notifyEnabled, intervalIndex = previous.intervalIndex) }
            }
        }
    }

    /**
     * Update UI state from IoT model
     * .proUser.buildIn.value.almEvtNoDisturb
     * .proUser.buildIn.value.scheduledPush
     */
    private fun updateUiStateFromModel(model: PrinodexIoTModel) {
        val buildIn = model.proUser.buildIn.value
        val almEvtNoDisturb = buildIn.almEvtNoDisturb
        val scheduledPushFlag = buildIn.scheduledPush

        // Update interval options based on device type
        val intervalFromDevice = almEvtNoDisturb
        // The options list is rebuilt on every model update. Power-saving devices get 5 prepended,
        // which shifts every other option up one index, so an index is only meaningful against the
        // current list.
        _intervalOptionsFlow.update {
            buildList {
                if (model.supportSavePower()) {
                    add(5)
                }
                add(60)
                add(120)
                add(180)
                add(360)
                add(540)
                add(900)
                add(1800)
            }
        }
        // The device value is matched by magnitude, since its sign is the enabled flag. A value
        // not in the list falls back to index 0.
        val currentIntervalOptions = intervalOptionsFlow.value

        // Find matching interval index for the current interval
        val intervalIndex = if (!model.supportSavePower() || scheduledPushFlag != 0) {
            // Try to find matching interval in current options
            currentIntervalOptions.indexOfFirst { it == abs(intervalFromDevice) }
                .coerceAtLeast(0)
        } else {
            // Power-saving device without scheduled push: first option
            0
        }
        GWLog.i("MsgNotifyViewModel", "scheduledPush = $scheduledPushFlag")
        // Parse scheduledPush flag
        val scheduledPush = parseScheduledPush(scheduledPushFlag)
        val startTime = with(msgNotifyRepo) { scheduledPush?.startUtcMinuteOfDay.fromUtcMinuteOfDay() }
        val endTime = with(msgNotifyRepo) { scheduledPush?.endUtcMinuteOfDay.fromUtcMinuteOfDay() }

        // Update UI state
        _uiState.update {
            // Zero counts as disabled, because only negative values enable notifications.
            it.copy(
                notifyEnabled = almEvtNoDisturb < 0,
                startTime = startTime,
                endTime = endTime,
                repeatDays = parseRepeatDays(scheduledPush?.repeatDays),
                intervalIndex = intervalIndex,
                supportPushIntervalSetting = model.supportPushIntervalSetting()
            )
        }
    }

    /**
     * Toggle notifications on/off
     * Writes almEvtNoDisturb as the negated interval when enabled, the plain interval otherwise
     */
    fun toggleNotify(enabled: Boolean) {
        // The interval index comes from current state, so toggling keeps the selected interval.
        updateInterval(enabled, uiState.value.intervalIndex)
    }

    fun updateIntervalIndex(intervalIndex: Int) {
        // The current on/off flag is kept while changing only the interval.
        updateInterval(uiState.value.notifyEnabled, intervalIndex)
    }

    /**
     * Apply time period without persisting immediately.
     */
    fun applyTimePeriod(startTime: LocalTime, endTime: LocalTime, repeatDays: List<Int>) {
        // Nothing is written to the device until saveTimePeriod runs.
        _uiState.update {
            it.copy(startTime = startTime, endTime = endTime, repeatDays = repeatDays)
        }
    }

    fun getCurrentAlmEvtNoDisturb(): Int? {
        return msgNotifyRepo.readAlmEvtNoDisturb()
    }

    /**
     * Save scheduled push settings
     * @param startTime Start time of the notification period
     * @param endTime End time of the notification period
     * @param repeatDays List of 7 integers (0 or 1), one per day
     * @return Result indicating success or failure
     */

    suspend fun saveTimePeriod(
        startTime: LocalTime,
        endTime: LocalTime,
        repeatDays: List<Int>
    ): Result<Unit> {
        // State is set first because writeScheduledPush reads its values from uiState.
        _uiState.update {
            it.copy(startTime = startTime, endTime = endTime, repeatDays = repeatDays)
        }
        return writeScheduledPush()
    }

    private suspend fun writeScheduledPush(): Result<Unit> {
        // 状态
        val uiState = uiState.value
        _uiState.update{
            it.copy(isUpdating = true)
        }
        val result = msgNotifyRepo.writeScheduledPush(uiState.startTime, uiState.endTime, uiState.repeatDays)
        _uiState.update{
            it.copy(isUpdating = false)
        }
        return result
    }

    fun showMsgNotifyTimePeriodPageEditNotSavedDialog(show: Boolean) {
        _uiState.update { it.copy(isShowMsgNotifyTimePeriodPageEditNotSavedDialog = show) }
    }
}
