/*
 * Installs a click listener that runs block only if more than interval ms have passed since the
 * last accepted click. Every click, accepted or not, is still reported to the Sensors Data
 * tracking helper.
 */
package com.landalia.widget_common.ktx

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import logging.Logger2

/**
 * 过滤频闪点击事件
 * @receiver T
 * @param interval Long 间隔
 * @param block 点击回调
 */
fun <T: View> T.setThrottledClickListener(interval: Long = 500L, block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L
        override fun onClick(v: View) {
            System.currentTimeMillis().let {
                Logger2.info("_View", "now: $it, lastClickTime $lastClickTime")
                // The first click always passes, since lastClickTime starts at 0. With interval
                // 500, clicks at 1000 and 1400 run block once, and 1501 runs it again.
                if (it - lastClickTime > interval) {
                    lastClickTime = it
                    @Suppress("UNCHECKED_CAST")
                    block.invoke(v as T)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    })
}
