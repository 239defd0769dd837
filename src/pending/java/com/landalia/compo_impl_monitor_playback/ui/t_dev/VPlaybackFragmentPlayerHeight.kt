/*
 * After a short delay, sets the player container's height on the main thread to the root height
 * minus the time tab, the date tab and, when shown, the download confirmation layout.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.view.ViewGroup
import androidx.core.view.children
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * 刷新view高度
 */
internal suspend fun CoroutineScope.updatePlayerHeight(
    fragment: VPlaybackFragment<*>,
    showDownloadLayout: Boolean,
    layoutParams: ViewGroup.LayoutParams
) {
    // The 333 ms delay runs before the main-thread block, so all heights below are read after it
    // has elapsed.
    delay(333)
    launch(Dispatchers.Main) {
        val timeParentVg = fragment.mViewBinding.flPorTimeParent
        // The time tab height is its first child's height plus the parent's top and bottom
        // padding; with no children only the padding counts.
        val timeTabHeight =
            (timeParentVg.children.firstOrNull()?.height ?: 0) + timeParentVg.paddingTop + timeParentVg.paddingBottom
        val dateTabHeight = fragment.mViewBinding.llDateParent.height
        val rootHeight = fragment.mViewBinding.viewContainer.height
        Logger2.debug(
            fragment.fragmentType.value,
            "timeHeight:$timeTabHeight, dateHeight:$dateTabHeight, rootHeight:$rootHeight"
        )
        val playerHeight: Int
        if (showDownloadLayout) {
            // For example, root 1000, time 80, date 60 and download 120 gives 740.
            playerHeight = rootHeight -
                    timeTabHeight -
                    dateTabHeight -
                    fragment.mViewBinding.layoutConfirmDownload.root.height
        } else {
            playerHeight = rootHeight - timeTabHeight - dateTabHeight
        }
        layoutParams.height = playerHeight
        // Assigning layoutParams again makes the view lay itself out with the new height.
        fragment.mViewBinding.rlPlayerParent.layoutParams = layoutParams
    }
}
