/*
 * On confirm, dismisses the calendar, records the chosen time, refreshes the fragment's date
 * display and hands the time to QuateMexVM; cancel only dismisses.
 */
package com.landalia.impl_cloud_quatemex

import app.calendar.CalendarDialog

class DatePickerCallback(private val dialog: CalendarDialog, private val fragment: NewQuateMexFragment
): CalendarDialog.Listener {
    override fun onConfirm(time: Long) {
        dialog.dismiss()
        dialog.setCurrentDate(time)
        fragment.changeDateShowHotKey()
        (fragment.mFgViewModel as QuateMexVM).changeCurrentDate(
            time
        )
    }

    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onSelectTime() {

    }

    override fun onMonthChange(time: Long) {

    }
}
