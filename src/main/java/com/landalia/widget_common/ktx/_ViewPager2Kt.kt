/*
 * Adds lifecycle-scoped auto-advance to a ViewPager2. enableLooping first tears down any earlier
 * loop through clearPagerTags and registers a callback that tracks user drags. It then launches a
 * coroutine that, while the lifecycle is RESUMED, waits interval ms and moves to the next page in
 * a back-and-forth order. The job, interval and callback are stored in view tags so that a later
 * enableLooping or clearPagerTags call can find and cancel them.
 */
package com.landalia.widget_common.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.landalia.widget_common.R
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 给 ViewPager2 创建自动轮播扩展。
 *
 * 1. 使用当前页面的 Lifecycle 托管协程，页面销毁时 Job 会自动取消
 * 2. 独立监听用户拖动状态，避免和 ViewPager2 内部 callback 链路互相覆盖
 * 3. 通过 ViewPager2 的 tag 保存并管理轮播任务，避免重复启动
 */
fun ViewPager2.enableLooping(
    lifecycle: Lifecycle,
    interval: Long = 5.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
) {
    //清除原来的
    clearPagerTags()
    var isDragging = false

    // 仅关注拖动开始/结束，避免稳定滚动状态压制定时播放
    val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            isDragging = state == ViewPager2.SCROLL_STATE_DRAGGING
        }
    }
    registerOnPageChangeCallback(pageCallback)

    val pagerJob = lifecycle.coroutineScope.launch {
        try {
            // 轮播步数在多次进入 RESUMED 状态之间保留
            var count = 0
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (isActive) {
                    delay(interval)
                    //循环切换页面核心算法
                    val itemCount = (adapter?.itemCount ?: 0)
                    // 只有少于2页或正在拖动/假拖动时，跳过本轮
                    if (itemCount > 1 && !isDragging && !isFakeDragging) {
                        // 按往返（乒乓）方式计算目标页：0,1,...,last,...,1,0,...
                        val lastIndex = itemCount - 1
                        // Since itemCount > 1, the modulus is never zero. With 3 pages, lastIndex
                        // is 2, so cycleIndex runs 0,1,2,3,0,… and target runs 0,1,2,1,0,…
                        val cycleIndex = (count++) % (lastIndex * 2)
                        val target = lastIndex - abs(lastIndex - cycleIndex)

                        // 平滑切换到目标页
                        setCurrentItem(target, true)
                    }
                }
            }

        } finally {
            // This runs on cancellation or lifecycle destruction, so the drag callback does not
            // outlive the loop.
            unregisterOnPageChangeCallback(pageCallback)
        }
    }

    //使用 ViewPager2 实例的 tag 保存轮播任务、间隔和监听
    setTag(R.id.tag_loop_job, pagerJob)
    setTag(R.id.tag_loop_interval, interval)
    setTag(R.id.tag_loop_callback, pageCallback)
}

/**
 * 取消轮播并清除 ViewPager2 的 tag。
 */
fun ViewPager2.clearPagerTags() {
    val pageCallback = getTag(R.id.tag_loop_callback) as? ViewPager2.OnPageChangeCallback
    if (pageCallback != null) unregisterOnPageChangeCallback(pageCallback)
    val pagerJob = getTag(R.id.tag_loop_job) as? Job
    pagerJob?.cancel()
    setTag(R.id.tag_loop_job, null)
    setTag(R.id.tag_loop_interval, null)
    setTag(R.id.tag_loop_callback, null)
}
