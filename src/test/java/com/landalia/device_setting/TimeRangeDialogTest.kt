/*
 * Drives TimeRangeDialog as a user would. The dialog is shown on a Robolectric activity with -1
 * for each of the four times. The start-hour picker is dragged up a little more than one row, and
 * the main looper is idled until the picker's scroll task ends. Confirm is then pressed and the
 * listener's four values are checked. The four pickers' timers are cancelled before the assertions
 * so none keeps running after the test.
 */
package com.landalia.device_setting

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The guard schedule's time-range dialog: dragging a picker one row chooses the next hour, which Confirm reports. */
@RunWith(RobolectricTestRunner::class)
class TimeRangeDialogTest {
    @Test
    fun draggingTheStartHourUpOneRowConfirmsTheNextHour() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = TimeRangeDialog(activity, -1, -1, -1, -1)
        val confirmed = mutableListOf<List<Int>>()
        dialog.setListener(object : TimeRangeDialog.TimeRangeListener {
            override fun onCancel() {}
            override fun onConfirm(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
                confirmed += listOf(startHour, startMinute, endHour, endMinute)
            }
        })
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = dialog.startHourPicker
        // The row height comes from the picker's laid-out height. For a height of 700 px it is 700
        // / 7 / 2.2 * 2.8 ≈ 127 px, and the finger moves 5 px beyond that. A zero height would
        // mean no drag, which the assertion rules out.
        val row = picker.height / 7f / 2.2f * 2.8f
        assertTrue(row > 0)
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 100f, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 100f - row - 5f, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10f, 100f - row - 5f, 0))
        val end = System.currentTimeMillis() + 5_000
        while (picker.scrollTask != null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        listOf(dialog.startHourPicker, dialog.startMinutePicker, dialog.endHourPicker, dialog.endMinutePicker).forEach { it.timer.cancel() }

        assertEquals("09", picker.getSelect())
        dialog.confirmButton.performClick()
        assertEquals(listOf(listOf(9, 0, 18, 0)), confirmed)
    }
}
