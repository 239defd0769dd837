package com.landalia.widget_cloud_player

import android.view.ViewGroup
import com.fenrano.widget_gw_business.R
import kotlinx.coroutines.delay
import logging.Logger2

/**
 * Swaps views so each camera id in viewInfo moves to its index in camIds, updating viewInfo in
 * place. Null slots and unknown ids are skipped. A single pass: a slot is not revisited after a
 * swap.
 */
suspend fun CloudPlayerLayout.handleMultiCamDevice(
    camIds: List<Int>,
    viewInfo: MutableList<Int?>,
    viewList: List<ViewGroup>
) {
    // With duplicate ids, the last index wins.
    val camPositionMap = camIds.withIndex().associate { it.value to it.index }
    // 处理视图交换
    for (viewPosition in camIds.indices) {
        val currentId = viewInfo[viewPosition] ?: continue
        val targetPosition = camPositionMap[currentId] ?: continue
        if (viewPosition == targetPosition) continue
        val targetId = viewInfo[targetPosition] ?: continue

        // 执行视图交换
        swapViewTags(viewList[viewPosition], currentId, viewList[targetPosition], targetId)
        viewInfo[viewPosition] = targetId
        viewInfo[targetPosition] = currentId
        changeVideoViewRenderListener?.invoke(currentId, targetId)
        Logger2.info("CloudPlayerLayout","start player swap：currentTag=$currentId ↔ swapTag=$targetId（位置：$viewPosition ↔ $targetPosition）")
        // 设置ui更新的时间间隔
        delay(166)
        Logger2.info("CloudPlayerLayout", "swapViewTags：currentPos=$viewPosition ↔ targetPos=$targetPosition, doNext")
    }
}

/**
 * 给视图绑定对应的viewId 刷新视图
 */
suspend fun CloudPlayerLayout.setDefaultCamWithView(
    cameraType1: Int,
    cameraType2: Int,
    cameraType3: Int? = null,
    cameraType4: Int? = null,
) {
    // Slots are filled in argument order and nulls are skipped, so cameraType4 without cameraType3
    // lands in slot 2.
    val camIds = mutableListOf<Int>()
    camIds.add(cameraType1)
    camIds.add(cameraType2)
    cameraType3?.let {
        camIds.add(cameraType3)
    }
    cameraType4?.let {
        camIds.add(cameraType4)
    }
    val (viewList, viewSub) = getViewInfo(camIds.size)
    if (viewList.size != camIds.size || viewSub.size != camIds.size) {
        Logger2.info(
            "CloudPlayerLayout",
            "viewSize not equal camSize, viewSize=${viewList.size}, camSize=${camIds.size}"
        )
        return
    }

    var isNeedRefreshVideo = false
    // Reorder only when some slot differs from camIds.
    for ((index, subValue) in viewSub.withIndex()) {
        if (camIds[index] != subValue) {
            isNeedRefreshVideo = true
            break
        }
    }
    if (!isNeedRefreshVideo) {
        Logger2.info(
            "CloudPlayerLayout",
            "viewSize not equal camSize, viewSize=${viewList.size}, camSize=${camIds.size}"
        )
        return
    }
    logViewCamInfo(camIds, viewSub)

    handleMultiCamDevice(camIds, viewSub, viewList)

    // Tag each view after reordering; null slots are left alone.
    if (viewSub.isNotEmpty() && viewSub[0] != null) {
        setViewPlaceTag(viewBinding.clFirstView, cameraType1, viewSub[0]!!)
    }
    if (viewSub.size > 1 && viewSub[1] != null) {
        setViewPlaceTag(viewBinding.clSecondView, cameraType2, viewSub[1]!!)
    }
    if (viewSub.size > 2 && viewSub[2] != null) {
        setViewPlaceTag(viewBinding.clThirdView, cameraType3, viewSub[2]!!)
    }
    if (viewSub.size > 3 && viewSub[3] != null) {
        setViewPlaceTag(viewBinding.clFourthView, cameraType4, viewSub[3]!!)
    }

    // 第一个视图绑定的camId作为topCamId
    topCamId = viewBinding.clFirstView.getTag(R.id.tag_cam_id) as Int


}
