/*
 * Puts four recordings on a device's SD card and checks how PlaybackFileMgr lists the days that
 * hold recordings, pages one day's recordings and deletes some of them. Every call answers through
 * a callback, so each query is followed by idling the main looper, and page() wraps getFileList
 * this way. All times are microseconds since the epoch, built by at().
 */
package com.landalia.iotvideo.player.playback

import android.os.Looper
import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.player.playback.entity.PlaybackDate
import com.landalia.iotvideo.player.playback.entity.PlaybackDelResult
import com.landalia.iotvideo.player.playback.entity.PlaybackFile
import com.landalia.iotvideo.player.playback.entity.PlaybackPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The T camera's SD-card recordings as the SD-card playback screen reads them: PlaybackFileMgr. */
@RunWith(RobolectricTestRunner::class)
class PlaybackFileMgrTest {
    /**
     * Every recording, query and deletion uses this one device id.
     */
    private val device = "031400005df3b2da"

    /**
     * Builds local time at the given day and hour of the fixed month set here, with minutes,
     * seconds and milliseconds zeroed, then multiplies by 1000 to get microseconds. For example,
     * at(14, 10) + 60_000_000 is one minute after 10:00 on the 14th.
     */
    private fun at(day: Int, hour: Int): Long =
        Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, day, hour, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis * 1000

    /**
     * Runs one getFileList query and returns its page. The errorInfo is ignored. The !! throws if
     * the callback never fired while the looper was idled.
     */
    private fun page(cfg: PlaybackListCfg): PlaybackPage {
        var result: PlaybackPage? = null
        PlaybackFileMgr.getFileList(cfg, object : FileCallback {
            override fun onReceiveData(page: PlaybackPage, errorInfo: ErrorInfo?) { result = page }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    @After
    fun clear() = TCameraStandIn.SdCard.clear()

    @Test
    fun recordingsAreListedByDayAndPageAndDeleted() {
        // Three recordings fall on the 14th (10:00, 11:00, 12:00) and one on the 15th, each
        // 60_000_000 µs, or 60 s, long.
        listOf(at(14, 10), at(14, 11), at(14, 12), at(15, 9)).forEach {
            TCameraStandIn.SdCard.record(device, it, it + 60_000_000, "alarm")
        }
        var dates = listOf<PlaybackDate>()
        PlaybackFileMgr.getDateList(PlaybackListCfg(device, startTime = at(1, 0), endTime = at(31, 0), pageIndex = 0), object : DateCallback {
            override fun onReceiveData(list: MutableList<PlaybackDate>, errorInfo: ErrorInfo?) { dates = list }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // Each day that holds recordings comes back once, as its midnight, in ascending order.
        // Days with no recordings are left out.
        assertEquals(listOf(at(14, 0), at(15, 0)), dates.map { it.dateTimeUS })

        // Two per page over the three recordings of the 14th gives totalPage 2, since 3/2 rounds
        // up. Page 0 lists newest first (12:00, 11:00), and page 1 holds the 10:00 recording.
        val day14 = PlaybackListCfg(device, startTime = at(14, 0), endTime = at(15, 0), pageIndex = 0, countPerPage = 2)
        val first = page(day14)
        assertEquals(2L, first.totalPage)
        assertEquals(listOf(at(14, 12), at(14, 11)), first.items!!.map { it.startTime })
        assertEquals(listOf(at(14, 10)), page(day14.copy(pageIndex = 1)).items!!.map { it.startTime })

        var deleted = -1 to -1
        // One file really exists and one on the 13th was never recorded. The callback must count 1
        // deleted and 1 failed.
        PlaybackFileMgr.deleteFiles(device, arrayOf(first.items!![0], PlaybackFile(at(13, 8), at(13, 9), 0, "alarm")), object : DeleteCallback {
            override fun onReceiveData(results: Array<PlaybackDelResult>, totalDelCnt: Int, totalFailCnt: Int, errorInfo: ErrorInfo?) {
                deleted = totalDelCnt to totalFailCnt
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1 to 1, deleted)
        // With the 12:00 recording gone, page 0 of the 14th now shows 11:00 and 10:00.
        assertEquals(listOf(at(14, 11), at(14, 10)), page(day14).items!!.map { it.startTime })
    }
}
