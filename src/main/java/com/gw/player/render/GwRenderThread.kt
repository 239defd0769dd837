/*
 * Runs a fixed-rate loop on its own thread. Each tick runs at most one queued event, then calls
 * onDraw unless drawing is paused, then parks for the rest of the frame period. Drawing starts
 * paused until resumeDraw is called. After release, the loop ends once the current tick is done,
 * and onFinish runs on this thread.
 */
package com.gw.player.render

import logging.Logger2
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.LockSupport

class GwRenderThread(
        private val listener: Listener,
        private var refreshRate: Int = DEFAULT_REFRESH_RATE,
) : Thread() {

    interface Listener {
        fun onStart() {}
        fun onDraw()
        fun onFinish() {}
    }

    /**
     * Frame period in whole milliseconds from integer division: 30 gives 33 ms and 90 gives 11 ms.
     * refreshRate must be positive, because zero makes the division throw.
     */
    private var sleepDuration = 0L

    @Volatile
    private var pauseDraw: Boolean = true
    /**
     * Thread-safe, so events may be queued from any thread and are run in order on the render
     * thread.
     */
    private val mEventQueue = ConcurrentLinkedQueue<Runnable>()
    @Volatile
    private var isRunning = true
    init {
        name = "GwRenderThread"
        updateSleepDuration()
    }

    private fun updateSleepDuration() {
        sleepDuration = 1000L / refreshRate

        Logger2.info(TAG, "updateSleepDuration sleepDuration:$sleepDuration ms")
    }

    fun pauseDraw() {
        pauseDraw = true
    }

    fun queueEvent(event: Runnable) {
        mEventQueue.add(event)
    }

    fun release() {
        isRunning = false
    }

    fun resumeDraw() {
        pauseDraw = false
    }

    override fun run() {
        super.run()

        listener.onStart()

        while (isRunning) {
            // for record render time
            val startTime = System.nanoTime()

            // Only one event is taken per tick, so a backlog of five events needs five ticks to
            // drain.
            if (!mEventQueue.isEmpty()) {
                mEventQueue.poll()?.run()
            }

            if (!pauseDraw) {
                listener.onDraw()
            }

            val elapsedTime = (System.nanoTime() - startTime);

            // With a 33 ms period and 10 ms of work, the thread parks for about 23 ms. If the work
            // takes longer than the period, the result is not positive, and the next tick starts
            // at once.
            val nanoTime = sleepDuration * 1000000L - elapsedTime

            if (nanoTime > 0 ) {
                LockSupport.parkNanos(nanoTime)
            }
        }


        listener.onFinish()
    }

    /**
     * The new period applies from the next tick's park onward.
     */
    fun setRefreshRate(refreshRate: Int) {
        Logger2.info(TAG, "setRefreshRate refreshRate:$refreshRate")
        this.refreshRate = refreshRate

        updateSleepDuration()
    }


    companion object {
        private const val TAG = "GwRenderThread"
        const val DEFAULT_REFRESH_RATE = 30
        const val MAX_REFRESH_RATE = 90
    }


}
