/*
 * Checks that a notify period saved through MsgNotifyViewModel is written to the camera model as
 * one packed scheduledPush Int, and that a fresh view model converts it back to local times. The
 * default zone is pinned to a fixed UTC+8 zone so the UTC conversion is deterministic, and it is
 * restored after the test. The camera and the dispatcher cache are both seeded with the same
 * ProUser JSON before any view model is built.
 */
package com.prinodex.yooseecompose.features.device.impl.ui.msg_notify

import com.landalia.iotvideo.TCameraStandIn
import com.prinodex.kmpbase.iotmodel.MessageMgrListenerDispatcher
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A message-notify period saved from the time-period page goes to the camera (T stand-in) as the
 * scheduledPush Int in UTC minutes, and a new page's view model reads it back in local time.
 */
@RunWith(RobolectricTestRunner::class)
class MsgNotifyTimePeriodTest {
    /**
     * Captured when the test instance is built, before the test changes the default, so that
     * restoreZone puts back the runner's zone.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun aSavedPeriodReadsBackInLocalTime() = runBlocking {
        // Shanghai has no daylight saving, so every local time here maps to UTC by subtracting 8
        // hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        val deviceId = "msgnotify-period"
        TCameraStandIn.Messages.give(deviceId, "ProUser", """{"_buildIn":{"val":{"almEvtNoDisturb":-60}}}""")
        MessageMgrListenerDispatcher.getOrCreate(PrinodexIoTModel.serializer())
            .onUpdateProperty("""{"ProUser":{"_buildIn":{"val":{"almEvtNoDisturb":-60}}}}""", "", deviceId)
        // Indexed by day with 1 meaning on; indexes 0, 2 and 6 are set.
        val days = listOf(1, 0, 1, 0, 0, 0, 1)

        // 22:30 local is 14:30 UTC, which is 870 minutes, and 7:15 local wraps to 23:15 UTC, which
        // is 1395 minutes. The days give 1+4+64 = 69 in the low bits, the start is shifted by 7
        // and the end by 18.
        val saved = MsgNotifyViewModel(deviceId).saveTimePeriod(LocalTime(22, 30), LocalTime(7, 15), days)

        assertTrue("$saved", saved.isSuccess)
        // days 0, 2, 6; 14:30 and 23:15 UTC
        assertEquals(69 or (870 shl 7) or (1395 shl 18),
            getPrinodexIoTModelRepo(deviceId).cachedModel?.proUser?.buildIn?.value?.scheduledPush)
        // A second view model reads the cached model, so the round trip proves that reading undoes
        // the zone shift and the packing.
        val state = MsgNotifyViewModel(deviceId).uiState.value
        assertEquals(LocalTime(22, 30), state.startTime)
        assertEquals(LocalTime(7, 15), state.endTime)
        assertEquals(days, state.repeatDays)
        assertTrue(state.notifyEnabled)
    }
}
