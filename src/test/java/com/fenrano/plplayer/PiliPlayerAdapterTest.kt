/*
 * Tests PiliPlayerAdapter on Robolectric's paused main looper, whose clock advances only when the
 * test idles it, so idleFor(Duration) supplies the playback time. The listener records one label
 * per callback into events, and the tests compare those labels in order. The last two tests pass
 * hand-built SEI byte arrays to PlayerHelper.extractSeiData and check the record it returns after
 * SEI_UUID.
 */
package com.fenrano.plplayer

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.player.PlayerCallbackAdapter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PiliPlayerAdapterTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()
    /**
     * onBufferingUpdate records "prepared", onInfo records "info" with its code, onCompletion
     * records "seek done", and onInfoHandled records "error" with its code and returns true.
     */
    private val listener = object : PlayerCallbackAdapter() {
        override fun onBufferingUpdate(percent: Int) { events += "prepared" }
        override fun onInfo(what: Int, extra: Int, timestamp: Long) { events += "info $what" }
        override fun onCompletion() { events += "seek done" }
        override fun onInfoHandled(what: Int, responseKey: String?, msgFromServer: String?): Boolean {
            events += "error $what"
            return true
        }
    }

    /**
     * Every new player has its view obtained before the listener is set.
     */
    private fun newPlayer() = PiliPlayerAdapter(RuntimeEnvironment.getApplication()).also {
        it.getView()
        it.setPlayerListener(listener)
    }

    @Test
    fun aCloudVideoPlaysAtItsRatePausesAndSeeks() {
        val player = newPlayer()
        player.setDataResource("http://127.0.0.1/cloud/event.m3u8")
        player.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("prepared", "info 3"), events)
        assertTrue(player.isPlaying())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(player.setPlayRate(2f))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // 2 s at rate 1 plus 1 s at rate 2 gives 2000 + 1000 × 2 = 4000 ms.
        assertEquals(4000L, player.getCurrentPosition())

        player.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(player.isPlaying())
        // While paused, another second passes and the position stays at 4000.
        assertEquals(4000L, player.getCurrentPosition())

        player.seekTo(10_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("seek done", events.last())
        assertEquals(10_000L, player.getCurrentPosition())
    }

    @Test
    fun startWithoutAVideoReportsTheError() {
        val player = newPlayer()
        player.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("error -3"), events)
        assertFalse(player.isPlaying())
    }

    @Test
    fun theSeiRecordIsTakenOnlyFromAnSeiWithTheCameraUuid() {
        val record = ByteArray(18) { it.toByte() }
        // The three header bytes, then SEI_UUID, the 18-byte record and one trailing byte; the
        // record must come back exactly.
        val sei = byteArrayOf(0x06, 0x05, 35) + PlayerHelper.SEI_UUID + record + byteArrayOf(0x00)
        assertArrayEquals(record, PlayerHelper().extractSeiData(sei))

        // Index 5 falls inside the copied SEI_UUID, so the UUID no longer matches and null is
        // expected. Changing the leading byte away from 0x06 also gives null.
        val otherUuid = sei.copyOf().also { it[5] = 0x11 }
        assertNull(PlayerHelper().extractSeiData(otherUuid))
        val keyFrame = sei.copyOf().also { it[0] = 0x65 }
        assertNull(PlayerHelper().extractSeiData(keyFrame))
    }

    @Test
    fun anSeiOf128BytesOrMoreStillGivesItsRecord() {
        val record = ByteArray(18) { it.toByte() }
        val payload = PlayerHelper.SEI_UUID + record + ByteArray(110)
        // toByte keeps only the low 8 bits of the size, so a payload of 128 bytes or more is
        // written as a negative size byte; the record must still come out.
        val sei = byteArrayOf(0x06, 0x05, payload.size.toByte()) + payload + byteArrayOf(0x80.toByte())
        assertArrayEquals(record, PlayerHelper().extractSeiData(sei))
    }
}
