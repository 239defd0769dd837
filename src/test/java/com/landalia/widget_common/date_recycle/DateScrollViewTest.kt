/*
 * Checks that DateScrollView, given three days ending today, marks only the chosen day as selected
 * and only today's item as today.
 */
package com.landalia.widget_common.date_recycle

import androidx.appcompat.app.AppCompatActivity
import dateitem.DateItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateScrollViewTest {
    @Test
    fun theChosenDayIsSelectedAndTodayStaysMarked() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val strip = DateScrollView(activity)
        activity.setContentView(strip)
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        val day = 24 * 3600 * 1000L
        val now = System.currentTimeMillis()
        // 2 downTo 0 builds the items for two days ago, yesterday and today in that order, so
        // index 1 is yesterday and index 2 is today, as the boolean lists below expect.
        strip.replaceData((2 downTo 0).map { back -> DateItem().apply { timeMillis = now - back * day; text = "d$back" } })

        // now - day is the middle item's time.
        strip.setSelectDay(now - day)

        assertEquals(now - day, strip.selectDayMillis)
        assertEquals(listOf(false, true, false), strip.data.map { it.selected })
        assertEquals(listOf(false, false, true), strip.data.map { it.today })
    }
}
