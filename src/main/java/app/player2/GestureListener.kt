package app.player2

import android.view.MotionEvent

/** 画面手势回调 */
interface GestureListener {
    /**
     * BaseMonitorPlayer stores this in gestureListener, which has a private setter.
     */
    fun onDoubleClick(event: MotionEvent?)
    fun onSingleClick(event: MotionEvent?)
    fun onFling(distanceY: Int)

    fun onScroll(e1: MotionEvent, e2: MotionEvent)
}
