/*
 * Turns each upstream triple of render rect, detection snapshot and per-id image results into
 * AnimalInfo overlay items for the stream the view shows, then sends them to the downstream
 * collector. Missing parts of the triple fall back to the view's render rect, an empty snapshot or
 * an empty map. Tracked objects are grouped by stream index, matched to pet results by object id
 * and placed in pixel positions. When labels are hidden, entries without a head image path are
 * held back and a bird image query is started without waiting for it.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import androidx.lifecycle.viewModelScope
import com.gw.player.entity.GwRect
import com.gw.player.render.GwVideoView
import com.landalia.api_cloud_quatemex.entity.Pet
import com.landalia.impl_monitor.entity.BirdImageInfo
import com.landalia.impl_monitor.entity.InfoAndSnapshot
import com.landalia.impl_monitor.entity.TrackedObjInfo
import com.landalia.res_shared.R
import com.landalia.widget_common.widget.AnimalHeadImg
import com.landalia.widget_common.widget.AnimalInfo
import app.banner2.MonitorPageIo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 把检测框、跟踪信息和宠物识别结果组装成 AnimalInfo 列表，
 * 缺少图片地址的对象会触发品种图片补拉。
 */
class AnimalInfoMapCollector(
    private val collector: FlowCollector<List<AnimalInfo>>,
    private val view: GwVideoView,
    private val enabled: Boolean,
    private val streamEnabled: Boolean,
    private val hideLabels: Boolean,
    private val viewModel: MonitorViewVM,
) : FlowCollector<Triple<GwRect?, InfoAndSnapshot?, Map<Int, BirdImageInfo>?>> {
    override suspend fun emit(value: Triple<GwRect?, InfoAndSnapshot?, Map<Int, BirdImageInfo>?>) {
        val (psf, itemIntent, imageMap) = value

        // 未给出渲染区域时取 view 当前的渲染区域
        val effPsf: GwRect? = psf ?: run {
            val r = view.getRenderRect()
            r
        }
        val effIntent: InfoAndSnapshot = itemIntent ?: InfoAndSnapshot()
        val effImages: Map<Int, BirdImageInfo> = imageMap ?: emptyMap()

        val infos = effIntent.infos
        val trackingObjs = effIntent.trackingObj

        // 从 imageMap 中取出带宠物识别结果的项
        val petMap: Map<Int, Pet?> =
            effImages
                .let {
                    // Image entries that are not PetInfo are skipped, so an id with another result
                    // kind gets no pet and no image URL.
                    val result = mutableMapOf<Int, Pet>()
                    for ((key, value) in it.entries) {
                        if (value is BirdImageInfo.PetInfo) {
                            result[key] = value.pet
                        }
                    }
                    result
                }

        // 按 streamIndex 聚合
        val streamInfos: MutableMap<Int, MutableList<TrackedObjInfo>> = mutableMapOf()
        // Infos that share a streamIndex keep their input order in that stream's list.
        for (info in infos) {
            val key = info.streamIndex
            val list = streamInfos.getOrPut(key) { mutableListOf() }
            list.add(info)
        }

        // 组装 AnimalInfo
        val animalMap: Map<TrackedObjInfo, AnimalInfo> =
            if (effPsf == null || !enabled || !streamEnabled) {
                // A null rect, a disabled overlay or a disabled stream yields no items, so
                // downstream receives an empty list.
                emptyMap<TrackedObjInfo, AnimalInfo>()
            } else {
                // Only objects whose streamIndex equals the view's current stream id are placed;
                // objects of other streams are ignored here.
                val id = view.streamId()
                val streamInfos = streamInfos[id] ?: emptyList<TrackedObjInfo>()
                val res: MutableMap<TrackedObjInfo, AnimalInfo> = mutableMapOf()
                for (objInfo in streamInfos) {
                    // With no pet result for this id, or no identification entry, iotUrl is null
                    // and the head image has only the drawable resource with a null path.
                    val petInfo: Pet? = petMap[objInfo.id]
                    // 识别结果里带品种图片地址时使用该地址
                    val iotUrl =
                        petInfo
                            ?.identification
                            ?.firstOrNull()
                            ?.birdDetail
                            ?.birdImgUrl
                    // Example: xPercent 0.1, widthPercent 0.2 and yPercent 0.5 in a rect with left
                    // 20, top 10, width 1000 and height 600 give x = 100 + 20 + 200 = 320 and y =
                    // 300 + 10 = 310. Entries are keyed by the tracked object, so equal objects
                    // collapse into one entry.
                    res[objInfo] =
                        AnimalInfo(
                            objInfo.id,
                            ((objInfo.xPercent) * effPsf.width + effPsf.left).toInt() +
                                (objInfo.widthPercent * effPsf.width).toInt(),
                            ((objInfo.yPercent) * effPsf.height + effPsf.top).toInt(),
                            AnimalHeadImg(
                                R.drawable.c2,
                                iotUrl,
                            ),
                            !hideLabels,
                        )
                }
                res
            }

        // 发出 animalInfos，同时把待补拉品种信息的 trackingObj 送出来
        val animalInfos = animalMap.values.toList()

        // 还没有图片地址的条目
        val picked =
            if (!hideLabels) {
                // With labels shown nothing is held back and no query is launched.
                emptyList<AnimalInfo>()
            } else {
                animalInfos.filter { animalInfo ->
                    val url = animalInfo.headImg.path
                    // Null and empty paths both count as missing.
                    url.isNullOrEmpty()
                }
            }
        if (picked.isNotEmpty() && trackingObjs != null) {
            // The query runs on the IO dispatcher in the view model's scope, so this emit does not
            // wait for it and the list sent below still leaves these entries out.
            viewModel.viewModelScope.launch(MonitorPageIo.getIoDispatcher()) {
                viewModel.queryBirdImageWithLock(trackingObjs, animalMap.keys)
            }
        }
        // Items equal to a picked entry are removed; the rest keep the order of animalMap's
        // values.
        collector.emit(animalInfos - picked.toSet())
    }
}
