/*
 * Turns format-write events, received as source and value pairs, into a format result on the view
 * model's UI state. Events are handled only when the device sends them as NOTIFY and a format
 * started by the user or the device is in progress. On success, the cached remaining space is set
 * to the cached total and a fresh tfInfo read is requested. In every handled case, the UI state is
 * then rebuilt from the cached model.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

import com.prinodex.kmpbase.iotmodel.ModelChangeEvent
import com.prinodex.kmpbase.iotmodel.ThingModelPath
import com.prinodex.kmpbase.iotmodel.model.ActionValue
import com.prinodex.kmpbase.iotmodel.updateCached
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.yooseeiotmodel.model.TfInfo
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.kmpsaas.yooseeiotmodel.model.remain
import com.prinodex.kmpsaas.yooseeiotmodel.model.tfInfo
import kotlinx.coroutines.flow.FlowCollector

internal class TfFormatWriteCollector(
    private val viewModel: RecordSettingViewModel,
) : FlowCollector<Pair<ModelChangeEvent.Source, ActionValue<Int>>> {

    override suspend fun emit(value: Pair<ModelChangeEvent.Source, ActionValue<Int>>) {
        onFormatTfWrite(value)
    }

    private suspend fun onFormatTfWrite(pair: Pair<ModelChangeEvent.Source, ActionValue<Int>>) {
        val (source, value) = pair
        GWLog.i("RecordSettingVM", "formatTF WRITE triggered, source=$source value=$value")
        // Any source other than NOTIFY is dropped, so only device notifications can finish a
        // format.
        if (source != ModelChangeEvent.Source.NOTIFY) return
        // A notification that arrives while nothing is formatting leaves formatResult and the
        // flags untouched.
        if (!viewModel._uiState.value.isTfCardFormattingByUser
            && !viewModel._uiState.value.isTfCardFormattingByDevice
        ) {
            GWLog.i("RecordSettingVM", "Ignoring formatTF WRITE, not currently formatting")
            return
        }

        val model = viewModel.prinodexIoTModelRepo.cachedModel as PrinodexIoTModel?
        val stVal = model?.proReadonly?.tfInfo?.stVal
        // Capacity falls back to 0 when there is no cached model or no stVal, so the success path
        // would then write remain as "0".
        val capacity: Number = if (model != null && stVal != null) stVal.total else 0
        // Any negative value means failure, while zero and positive values mean success: -1 gives
        // Failure, and 0 gives Success.
        val result = if (value.value < 0) FormatResult.Failure else FormatResult.Success
        // Only the user flag is cleared here; isTfCardFormattingByDevice keeps its current value.
        viewModel._uiState.value = viewModel._uiState.value.copy(
            isTfCardFormattingByUser = false,
            formatResult = result,
        )
        GWLog.i("RecordSettingVM", "formatTF completed, result=$result, UI updated from cache")

        if (result == FormatResult.Success) {
            // After a successful format the remaining space equals the total capacity.
            viewModel.prinodexIoTModelRepo.updateCached(
                ThingModelPath<TfInfo>(PrinodexIoTModel.proReadonly.tfInfo.segments + "stVal").remain,
                capacity.toString(),
            )
            // Asks the device for the real tfInfo after the optimistic cache write above.
            viewModel.prinodexIoTModelRepo.refreshProperty(PrinodexIoTModel.proReadonly.tfInfo)
        }

        (viewModel.prinodexIoTModelRepo.cachedModel as PrinodexIoTModel?)?.let { viewModel.updateUiStateFromModel(it) }
    }
}
