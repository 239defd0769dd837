/*
 * Logs each tfInfo change and rebuilds the view model's UI state from the cached model. Total and
 * remain are logged as absolute values truncated to Long. The UI rebuild is skipped when no model
 * is cached.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.record_setting

import com.prinodex.kmpbase.iotmodel.ModelChangeEvent
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

internal class TfInfoChangeCollector(
    private val viewModel: RecordSettingViewModel,
) : FlowCollector<Pair<ModelChangeEvent.Source, com.prinodex.kmpsaas.yooseeiotmodel.model.TfInfo>> {

    override suspend fun emit(value: Pair<ModelChangeEvent.Source, com.prinodex.kmpsaas.yooseeiotmodel.model.TfInfo>) {
        onTfInfoChanged(value)
    }

    private suspend fun onTfInfoChanged(pair: Pair<ModelChangeEvent.Source, com.prinodex.kmpsaas.yooseeiotmodel.model.TfInfo>) {
        // The source is discarded, so notifications and other updates are treated the same.
        val (_, tfInfo) = pair
        GWLog.i(
            "RecordSettingVM",
            "tfInfo changed, stat=${tfInfo.stat}, total=${abs(tfInfo.total).toLong()}, remain=${abs(tfInfo.remain).toLong()}",
        )
        (viewModel.prinodexIoTModelRepo.cachedModel as PrinodexIoTModel?)?.let { viewModel.updateUiStateFromModel(it) }
    }
}
