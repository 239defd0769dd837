/*
 * Exercises EventTypeView's selection state. Items are found by their tags after the main looper
 * has run the view's posted work. Clicks and the selectTypes argument of setEventTypes decide
 * which items are selected, and a listener records the type lists the view reports. The first test
 * also shows the all item starting selected and losing that state once a single type is picked.
 */
package com.landalia.widget_event_type_view

import android.app.Activity
import android.os.Looper
import android.view.View
import app.eventfilter.EventFilterEntity
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.fenrano.widget_gw_business.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventTypeViewTest {
    @Test
    fun afterALayoutChoosingATypeMovesTheSelectionFromAllToIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = EventTypeView(activity)
        activity.setContentView(view)
        // Each onSelectedItems call appends its list, so the assertion also proves the view
        // reported exactly once.
        val chosen = mutableListOf<MutableList<Int>>()
        view.setEventTypeSelectedChangeListener(object : EventTypeView.EventTypeSelectedChangeListener {
            override fun onSelectedItems(types: MutableList<Int>) { chosen += types }
            override fun onItemClick(alarmType: Int, isSelected: Boolean) {}
            override fun onLockedItemClick(alarmType: Int, lockType: EventFilterLockType, deviceId: String) {}
        })
        // The map's keys are the event types the view builds items for on device 7654322.
        view.setEventTypes("7654322", mapOf(63 to EventFilterEntity(false), 104 to EventFilterEntity(true)))
        // Draining the looper lets posted layout work run; the width check below shows the items
        // were actually measured.
        shadowOf(Looper.getMainLooper()).idle()
        val all = view.findViewWithTag<EventTypeItemView>("EVENT_TYPE_ALL")
        val human = view.findViewWithTag<EventTypeItemView>("EVENT_TYPE_HUMAN")
        assertTrue(all.isSelected && all.width > 0)

        // Clicking the human item reports [63], so in this view that item carries type 63.
        human.performClick()
        // Hides the pet item's lock icon; the last assertion expects INVISIBLE rather than GONE.
        view.showPetLock(false)

        assertTrue(human.isSelected)
        assertFalse(all.isSelected)
        assertEquals(listOf(mutableListOf(63)), chosen)
        val pet = view.findViewWithTag<EventTypeItemView>("EVENT_TYPE_PET")
        assertEquals(View.INVISIBLE, pet.findViewById<View>(R.id.iv_event_type_lock)!!.visibility)
    }

    /** The selection the smart-guard page passes back is the one shown. */
    @Test
    fun theRequestedTypesAreShownSelected() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = EventTypeView(activity)
        activity.setContentView(view)
        // With 54 preselected, the bell item is selected, neither pic nor all is, and
        // getSelectTypes returns just [54].
        view.setEventTypes("7654322", mapOf(2 to EventFilterEntity(false), 54 to EventFilterEntity(false)), selectTypes = listOf(54))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.findViewWithTag<EventTypeItemView>("EVENT_TYPE_BELL").isSelected)
        assertFalse(view.findViewWithTag<EventTypeItemView>("EVENT_TYPE_PIC").isSelected)
        assertFalse(view.findViewWithTag<EventTypeItemView>("EVENT_TYPE_ALL").isSelected)
        assertEquals(mutableListOf(54), view.getSelectTypes())
    }
}
