package com.gw.gwiotapi.entities

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PluginOptionsTest {
    /** The constructors are protected, so the options are made reflectively here. */
    private inline fun <reified T> create(): T = T::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    @Test
    fun alarmAndEventOptionsKeepWhatIsSetAndReadAMissingValueAsNull() {
        val alarm = create<AlarmOptions>()
        alarm.alarmId = "alarm-7"
        alarm.startTime = 1_700_000_000L
        assertEquals("alarm-7", alarm.alarmId)
        assertEquals(1_700_000_000L, alarm.startTime)

        val event = create<EventOptions>()
        // openEventsPage opens the smart-guard screen when no event id is given.
        val eventId: String? = event.eventId
        assertNull(eventId)
        event.eventId = "event-3"
        assertEquals("event-3", event.valueMap()["eventId"])
    }
}
