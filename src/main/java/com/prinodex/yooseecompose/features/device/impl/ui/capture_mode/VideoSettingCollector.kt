/*
 * Adapts the repository's observe flow to the view model. For each emitted pair, the event source
 * is ignored and the VideoParm's videoSetting, when non-null, is passed to
 * updateStateFromVideoSetting; null values are skipped.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.capture_mode

import com.prinodex.kmpbase.iotmodel.ModelChangeEvent
import com.prinodex.kmpsaas.yooseeiotmodel.model.VideoParm
import kotlinx.coroutines.flow.FlowCollector

class VideoSettingCollector(
    private val model: CaptureModeViewModel,
) : FlowCollector<Pair<ModelChangeEvent.Source, VideoParm>> {

    suspend fun onVideoSettingChanged(event: Pair<ModelChangeEvent.Source, VideoParm>) {
        event.second.videoSetting?.let(model::updateStateFromVideoSetting)
    }

    override suspend fun emit(value: Pair<ModelChangeEvent.Source, VideoParm>) {
        onVideoSettingChanged(value)
    }
}
