/*
 * Shares one ITrackingObjectData among holders through an atomic count starting at 1. tryRetain
 * adds a holder only while the count is positive. release removes one and closes the data when the
 * count reaches zero, so each successful retain needs one matching release.
 */
package com.landalia.impl_monitor.entity

import com.gw.player.tracking.ITrackingObjectData
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class RefCountedTrackingObj(
    val data: ITrackingObjectData
) {
    private val refCount = AtomicInteger(1) // 初始持有者数量为1
    private val closed = AtomicBoolean(false)

    /**
     * 释放一个引用，计数归零时关闭数据
     */
    fun release() {
        // The closed flag lets close run at most once.
        if (refCount.decrementAndGet() == 0 && closed.compareAndSet(false, true)) {
            data.close()
        }
    }

    /**
     *  尝试以“原子”方式增加引用计数，返回是否成功。
     */
    fun tryRetain(): Boolean {
        while (true) {
            val current = refCount.get()
            // Once the count reaches zero it cannot be raised again, so data that is closed or
            // closing is never retained.
            if (current <= 0) return false // 已经销毁完毕
            if (refCount.compareAndSet(current, current + 1)) {
                return true // 抢到了！引用计数已 + 1
            }
            // 抢CAS失败（说明有人并发调用了retain或release），原地自旋重试
        }
    }

}
