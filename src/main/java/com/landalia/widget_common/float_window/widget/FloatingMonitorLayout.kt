/*
 * Takes every touch away from its children and follows the fingers itself to track a two-finger
 * horizontal spread. trackPointer keeps each active pointer's down position in a map, adding an
 * entry on a down and dropping it on an up or cancel. onTouchEvent passes each event to
 * trackPointer and sets a multi-touch flag when a second finger lands. A main-looper handler
 * clears that flag 500 ms after a pointer-up that leaves one finger. On a move, while the flag is
 * set and exactly two fingers are down, it compares the fingers' gap along x at touch-down with
 * the current gap, and stamps lastTouchTime at most once per 50 ms.
 */
package com.landalia.widget_common.float_window.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.numparse.NumberParser
import logging.Logger2
import kotlin.math.abs

class FloatingMonitorLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        private const val TAG = "Gemini-FloatingMonitorLayout"
    }

    /**
     * Only moves arriving more than 50 ms after this stamp update it.
     */
    private var lastTouchTime: Long = 0
    /**
     * Reset to zero on each first-finger down; no other code here reads or writes these three.
     */
    private var gestureX = 0.0f
    private var gestureY = 0.0f
    private var gestureScale = 0.0f

    /**
     * Only releaseHandler clears this, so it can stay true for up to 500 ms after the fingers
     * lift.
     */
    private var multiTouchActive = false
    /**
     * Stays -1 until a pointer-down or pointer-up records the event's pointer count.
     */
    private var pointerCount = -1
    /**
     * Maps the pointer id, as text, to that pointer's x and y at its own down. HashMap iteration
     * order, not touch order, decides which ids a move treats as first and second.
     */
    private val touchIdMap: HashMap<String, FloatArray> by lazy { HashMap() }

    private val releaseHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            // Clears the flag for any message, whatever its what value.
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                multiTouchActive = false
            }
        }

    fun trackPointer(event: MotionEvent?) {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                // actionIndex picks the finger that caused this down, so only that finger is
                // stored. If a lookup throws IllegalArgumentException, the trace is printed and
                // the map stays unchanged.
                try {
                    val index = event.actionIndex
                    Logger2.debug(TAG, "event ${event.actionIndex}")
                    val pointerId = event.getPointerId(index)
                    val xy = floatArrayOf(event.getX(index), event.getY(index))
                    touchIdMap[pointerId.toString()] = xy //有保存过，只用更新即可
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                return
            }

            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Only the lifted finger's entry is removed, so the other fingers keep their down
                // positions.
                val index = event.actionIndex
                //获取抬起手指的Id
                val pointerId = event.getPointerId(index)
                //移除保存的坐标
                touchIdMap.remove(pointerId.toString())
                return
            }
        }
    }

    /**
     * Returning true for every event keeps all touches from child views and sends them to
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked) {
            // Consuming the first down makes the rest of the gesture come to this view.
            MotionEvent.ACTION_DOWN -> {
                gestureX = 0f
                gestureY = 0f
                gestureScale = 0f
                trackPointer(ev)
                return true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                multiTouchActive = true
                // Drops a pending release, so a finger added within 500 ms of a lift keeps the
                // two-finger state.
                releaseHandler.removeCallbacksAndMessages(null)
                pointerCount = ev.pointerCount
                trackPointer(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                //双指
                if (multiTouchActive && ev.pointerCount == 2) {
                    //第一根手指id，第二个手指id
                    var firstPointerIndex = -1
                    var secondPointerIndex = -1
                    var mapIndex = 0
                    // Takes the first two keys the map yields. If more than two are stored, the
                    // rest are skipped.
                    for (keyId in touchIdMap.keys) {
                        if (mapIndex == 0) {
                            firstPointerIndex = NumberParser.parseInt(keyId)
                        }
                        if (mapIndex == 1) {
                            secondPointerIndex = NumberParser.parseInt(keyId)
                        }
                        mapIndex++
                    }
                    // The second id stays -1 unless the map held at least two keys.
                    if (firstPointerIndex != -1 && secondPointerIndex != -1) {
                        //move第一根手指的x轴坐标
                        val moveFirstX: Float =
                            ev.getX(ev.findPointerIndex(firstPointerIndex))
                        //down第一根手指的xy坐标
                        val firstBeginXy = touchIdMap[firstPointerIndex.toString()]
                        //move第二根手指的x轴坐标
                        val moveSecondX: Float =
                            ev.getX(ev.findPointerIndex(secondPointerIndex))
                        //down第二根手指的xy坐标
                        val secondBeginXy = touchIdMap[secondPointerIndex.toString()]

                        if (firstBeginXy == null || secondBeginXy == null) {
                            Logger2.debug(TAG, "firstBeginXy null || secondBeginXy null")
                        } else {
                            // Example: fingers went down at x 100 and 300 and now sit at 50 and
                            // 350. That gives a down gap of 200 and a current gap of 300; y is not
                            // compared.
                            val fingerDownDistanceX = abs(firstBeginXy[0] - secondBeginXy[0])
                            val fingerCurrentDistanceX = abs(moveFirstX - moveSecondX)

                            if (System.currentTimeMillis() - lastTouchTime > 50) {
                                lastTouchTime = System.currentTimeMillis()

                            }
                        }
                    }
                }
                return true
            }

            // During a pointer-up the count still includes the lifting finger. So 2 means one
            // finger remains, and the release is scheduled. Lifting one of three gives 3, and the
            // flag is kept.
            MotionEvent.ACTION_POINTER_UP -> {
                pointerCount = ev.pointerCount
                Logger2.debug(TAG, "up touchPointerCount $pointerCount")
                if (pointerCount <= 2) {
                    releaseHandler.sendEmptyMessageDelayed(0, 500)
                }
                trackPointer(ev)
                return super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_CANCEL -> {
                trackPointer(ev)
            }
            // An up does not clear multiTouchActive; only the delayed release does.
            MotionEvent.ACTION_UP -> {
                trackPointer(ev)
                return true
            }
            MotionEvent.ACTION_OUTSIDE -> {}
            else -> {}
        }
        // Pointer-down and cancel end up here, in the default handling.
        return super.onTouchEvent(ev)
    }
}
