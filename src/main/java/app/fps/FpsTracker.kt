/*
 * Keeps a sliding window of frame-rate samples, each an expected and an actual FPS stamped with
 * the time it was added. addSample appends a sample and then drops those older than windowMillis
 * before that time. The two average methods return the mean over the remaining samples, or null
 * when there are none.
 */
package app.fps

import java.util.Collections
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class FpsTracker(
    val windowMillis: Duration = 5.seconds
) : AutoCloseable {
    /**
     * Iterating this synchronized wrapper, as sumOf does, needs the list's own lock, which the
     * averaging methods hold.
     */
    val fpsList: MutableList<FpsSample> = Collections.synchronizedList(mutableListOf<FpsSample>())

    override fun close() {
        fpsList.clear()
    }

    /**
     * 新增一个FPS样本，并清理过期的样本
     */
    fun addSample(expectedFps: Float, actualFps: Float): Boolean {
        synchronized(this){
            val now = System.currentTimeMillis()
            fpsList.add(FpsSample(expectedFps, actualFps, now))
            // Returns true only if at least one expired sample was removed.
            return fpsList.removeIf { isOutsideWindow(now, this, it) }
        }
    }

    /**
     * 获取窗口内的平均实际FPS
     */
    fun averageActualFps(): Float? {
        synchronized(fpsList) {
            if (fpsList.isEmpty()) {
                return null
            }
            val sum = fpsList.sumOf { it.actualFps.toDouble() }
            val avg = sum / fpsList.size
            return avg.toFloat()
        }
    }

    /**
     * 获取窗口内的平均预期FPS
     */
    fun averageExpectedFps(): Float? {
        synchronized(fpsList) {
            if (fpsList.isEmpty()) {
                return null
            }
            val sum = fpsList.sumOf { it.expectedFps.toDouble() }
            val avg = sum / fpsList.size
            return avg.toFloat()
        }
    }

    companion object {
        /**
         * 判断样本是否超出了指定时间窗口
         * @param now 当前时间戳
         * @param tracker FPS追踪器
         * @param sample 要检查的样本
         * @return 如果样本过期返回true，否则返回false
         */
        private fun isOutsideWindow(now: Long, tracker: FpsTracker, sample: FpsSample): Boolean {
            // The strict comparison keeps a sample that is exactly windowMillis old: with now at
            // 10000 and a 5 s window, a sample at 5000 stays and one at 4999 is removed.
            return sample.timeMillis < now - tracker.windowMillis.inWholeMilliseconds
        }
    }

    /**
     * FPS样本数据类
     * @property expectedFps 预期帧率
     * @property actualFps 实际帧率
     * @property timeMillis 样本时间戳（毫秒）
     */
    data class FpsSample(
        val expectedFps: Float,
        val actualFps: Float,
        val timeMillis: Long
    ){
        override fun toString(): String {
            return "FpsInfo(expectedFps=$expectedFps, actualFps=$actualFps, timeMill=$timeMillis)"
        }
    }
}
