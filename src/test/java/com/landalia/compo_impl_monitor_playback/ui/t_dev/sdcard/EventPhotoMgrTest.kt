package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import android.os.Looper
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.resource.ResItem
import com.landalia.iotvideo.resource.ResType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The pictures a T camera took during an event, fetched from its SD card for the event's photo strip. */
@RunWith(RobolectricTestRunner::class)
class EventPhotoMgrTest {
    private val device = "031400005df3b2da"

    @After
    fun clear() = TCameraStandIn.Resources.clear()

    @Test
    fun theEventsPicturesAreDownloadedNewestFirst() {
        // The bytes are distinct, so the reversed copy differs from the original and each file can
        // be told apart by its content.
        val photo = ByteArray(3000) { it.toByte() }
        // Resource times run in thousandths of the event's bounds. At that scale 1_000_500 and
        // 1_001_500 lie between 1000 and 1002, while 5_000_000 lies beyond it.
        TCameraStandIn.Resources.put(device, ResItem(id = 1, type = ResType.IMAGE_MANUAL, startTime = 1_000_500), photo)
        TCameraStandIn.Resources.put(device, ResItem(id = 2, type = ResType.IMAGE_MANUAL, startTime = 1_001_500), photo.reversedArray())
        // A clip of the same event and a picture of another event are not fetched.
        TCameraStandIn.Resources.put(device, ResItem(id = 3, type = ResType.VIDEO_ALARM, startTime = 1_001_000), ByteArray(10))
        TCameraStandIn.Resources.put(device, ResItem(id = 4, type = ResType.IMAGE_MANUAL, startTime = 5_000_000), ByteArray(10))

        EventPhotoMgr.loadPhotoEvents(device, EventInfo(startTime = 1000, endTime = 1002), File(RuntimeEnvironment.getApplication().cacheDir, "event_photos"))
        var paths: List<String>? = null
        // Runs up to 300 rounds of 10 ms. Each round idles the main looper so the LiveData value
        // lands, and the loop stops once no path is empty.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            paths = EventPhotoMgr.readyPathsData.value
            if (paths != null && paths.none { it.isEmpty() }) break
            Thread.sleep(10)
        }
        assertEquals(2, paths!!.size)
        // Id 2 starts later (1_001_500 against 1_000_500), so its reversed bytes come first.
        assertArrayEquals(photo.reversedArray(), File(paths[0]).readBytes())
        assertArrayEquals(photo, File(paths[1]).readBytes())
    }

    /** Two pictures of one second whose ids begin alike (1 and 12) each show their own picture. */
    @Test
    fun picturesOfOneSecondWithLikeIdsShowTheirOwn() {
        val one = ByteArray(3000) { 1 }
        val twelve = ByteArray(3000) { 12 }
        TCameraStandIn.Resources.put(device, ResItem(id = 1, type = ResType.IMAGE_MANUAL, startTime = 1_000_100), one)
        TCameraStandIn.Resources.put(device, ResItem(id = 12, type = ResType.IMAGE_MANUAL, startTime = 1_000_900), twelve)

        // A separate cache folder, so that this test's files are not the ones the other test
        // wrote.
        EventPhotoMgr.loadPhotoEvents(device, EventInfo(startTime = 1000, endTime = 1002), File(RuntimeEnvironment.getApplication().cacheDir, "event_photos_like_ids"))
        var paths: List<String>? = null
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            paths = EventPhotoMgr.readyPathsData.value
            if (paths != null && paths.none { it.isEmpty() }) break
            Thread.sleep(10)
        }
        assertArrayEquals(twelve, File(paths!![0]).readBytes())
        assertArrayEquals(one, File(paths[1]).readBytes())
    }
}
