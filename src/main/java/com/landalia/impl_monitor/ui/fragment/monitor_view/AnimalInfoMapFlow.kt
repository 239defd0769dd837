/*
 * Wraps an upstream flow of rect, snapshot and image triples as a cold Flow of AnimalInfo lists.
 * Nothing runs until collect is called, and each collection builds a fresh AnimalInfoMapCollector
 * with the same view, flags and view model, so the mapping runs once per upstream value for that
 * collector.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.gw.player.entity.GwRect
import com.gw.player.render.GwVideoView
import com.landalia.impl_monitor.entity.BirdImageInfo
import com.landalia.impl_monitor.entity.InfoAndSnapshot
import com.landalia.widget_common.widget.AnimalInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 动物检测信息 → animalInfos 的 cold Flow
 */
class AnimalInfoMapFlow(
    private val upstream: Flow<Triple<GwRect?, InfoAndSnapshot?, Map<Int, BirdImageInfo>?>>,
    private val view: GwVideoView,
    private val enabled: Boolean,
    private val streamEnabled: Boolean,
    private val hideLabels: Boolean,
    private val viewModel: MonitorViewVM,
) : Flow<List<AnimalInfo>> {
    override suspend fun collect(collector: FlowCollector<List<AnimalInfo>>) {
        upstream.collect(
            AnimalInfoMapCollector(
                collector,
                view,
                enabled,
                streamEnabled,
                hideLabels,
                viewModel,
            ),
        )
    }
}
