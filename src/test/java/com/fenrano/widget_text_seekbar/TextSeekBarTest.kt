/*
 * Checks that a drag across a laid-out TextSeekBar reports the touch x as a fraction of its width,
 * with MovingEvent for down and move and MoveFinishEvent for up.
 */
package com.fenrano.widget_text_seekbar

import android.view.MotionEvent
import android.view.View.MeasureSpec
import com.fenrano.widget_text_seekbar.event.MoveFinishEvent
import com.fenrano.widget_text_seekbar.event.MovingEvent
import com.fenrano.widget_text_seekbar.event.SeekEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seekbar.OnSeekChangeListener

@RunWith(RobolectricTestRunner::class)
class TextSeekBarTest {
    @Test
    fun aDragReportsTheFractionWhileMovingAndOnceFinished() {
        val bar = TextSeekBar(RuntimeEnvironment.getApplication(), null)
        // A width of 200 px gives x / 200: 50 → 0.25, 100 → 0.5 and 150 → 0.75. The y values stay
        // inside the 40 px height and are expected to leave the fraction unchanged.
        bar.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY))
        bar.layout(0, 0, 200, 40)
        val events = mutableListOf<Pair<Float, SeekEvent>>()
        bar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeekChange(progressCurrent: Float, eventType: SeekEvent) {
                events += progressCurrent to eventType
            }
        })
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 20f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100f, 30f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150f, 39f, 0))
        assertEquals(listOf(0.25f to MovingEvent, 0.5f to MovingEvent, 0.75f to MoveFinishEvent), events)
    }
}
