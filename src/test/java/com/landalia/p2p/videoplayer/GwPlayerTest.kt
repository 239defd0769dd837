/*
 * Drives GwMonitorPlayer and GwPlaybackPlayer against the GwCameraStandIn camera "7654321". open()
 * gives a player a GwVideoView, status and error listeners that append to the shared statuses and
 * errors lists, and a config with the password and an optional file name, then calls play().
 * Player results arrive through the main looper, so waitFor() takes turns idling it and sleeping,
 * and fails with "timed out" if the condition never holds. The tests cover live view with
 * snapshot, recording and pause, a wrong password, an offline camera, calls made before play, and
 * SD-card playback with seeking. Each test releases every player it opens.
 */
package com.landalia.p2p.videoplayer

import android.os.Looper
import app.videosdk.VideoSdkManager
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.PlayerDataConfig
import com.landalia.p2p.entity.SoftwareInfo
import com.landalia.p2p.videoplayer.player.GwMonitorPlayer
import com.landalia.p2p.videoplayer.player.GwPlaybackPlayer
import com.landalia.p2p.videoplayer.player.GwVideoPlayer
import com.landalia.p2p.videoplayer.player.GwVideoView
import com.landalia.p2p.videoplayer.player.IPlaybackListener
import com.landalia.p2p.videoplayer.player.IPlayerErrorListener
import com.landalia.p2p.videoplayer.player.IPlayerStatusListener
import com.landalia.p2p.videoplayer.player.IRecordListener
import com.landalia.p2p.videoplayer.player.IResultListener
import com.landalia.p2p.videoplayer.player.IVideoPtsListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GwPlayerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var camera: GwCameraStandIn.Camera
    /**
     * JUnit builds a new instance for each test, so both lists start empty every time and collect
     * across all players opened within one test.
     */
    private val statuses = mutableListOf<Int>()
    private val errors = mutableListOf<Int>()

    @Before
    fun register() {
        VideoSdkManager.init(app)
        // Unlike GwMessageTest, this setup does not assert the result of register.
        GwCameraStandIn.accounts = { listOf(0, 0, 0, 0) } // the P2P server knows the user registered below
        VideoSdkManager.register(P2PInitParam.Builder().setUserId(-2147383647).build(), SoftwareInfo.Builder().build())
        camera = GwCameraStandIn.addCamera("7654321", "123")
    }

    @After
    fun unregister() {
        VideoSdkManager.unregister()
        GwCameraStandIn.removeAll()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 300 rounds of a 10 ms sleep, about 3 seconds, before the AssertionError.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Opens the camera the way the live view does: a GwVideoView for the picture, the id and password. */
    private fun <T : GwVideoPlayer> open(player: T, password: Int, fileName: String = ""): T {
        player.setVideoView(GwVideoView(app))
        player.setPlayerStatusListener(object : IPlayerStatusListener {
            override fun onStatusChange(status: Int) {
                statuses += status
            }
        })
        player.setPlayerErrorListener(object : IPlayerErrorListener {
            override fun onError(errorOption: Int, errorCode: Int) {
                errors += errorOption
            }
        })
        // For live view the file name is empty, so FileName2 gets an empty byte array.
        val config = PlayerDataConfig.Builder().setPassword2(password).setFileName2(fileName.toByteArray()).build()
        player.setDataResource(7654321, 1, config)
        player.play()
        return player
    }

    private class Result : IResultListener {
        var code: Int? = null
        override fun onResult(result: Int, msg: String) {
            code = result
        }
    }

    @Test
    fun liveViewPlaysSnapshotsRecordsAndPauses() {
        val player = open(GwMonitorPlayer(), 123)
        var seen = 0L
        player.setVideoPtsListener(object : IVideoPtsListener {
            override fun onVideoPts(pts: Long) {
                seen = pts
            }
        })
        // Waits until the player is playing and the pts listener has reported a positive value, so
        // frames are flowing before the snapshot is taken.
        waitFor { player.isPlaying() && seen > 0 }

        val picture = File(app.filesDir, "shot/1.jpg")
        val shot = Result()
        player.screenshot(picture.path, shot)
        waitFor { shot.code != null }
        // Success means result code 0 and a non-empty image file at the requested path.
        assertEquals(0, shot.code)
        assertTrue(picture.length() > 0)

        val video = File(app.filesDir, "record/1.av")
        var stopped: String? = null
        player.startRecord(video.path, object : IRecordListener {
            override fun onStartRecord() {}
            override fun onStopRecord(resultCode: Int, outputPath: String) {
                stopped = "$resultCode $outputPath"
            }
            override fun onRecordError(errorCode: Int) {}
            override fun onRecordTimeUpdate(recordLength: Long, recordSize: Long) {}
        })
        // Recording runs for about 300 ms before it is stopped.
        Thread.sleep(300)
        player.stopRecord()
        waitFor { stopped != null }
        // onStopRecord must report result code 0 together with the exact path passed to
        // startRecord.
        assertEquals("0 ${video.path}", stopped)
        // The file must be non-empty, and its length must be a whole multiple of 320 * 180 * 3 / 2
        // = 86400 bytes.
        assertTrue(video.length() > 0 && video.length() % (320 * 180 * 3 / 2) == 0L)

        player.pausePlay()
        // After pausePlay, status 6 must be the last status reported.
        waitFor { statuses.last() == 6 }
        player.release()
    }

    @Test
    fun wrongPasswordAndOfflineCameraFail() {
        // With password 999 the test waits until status 7 is the last one reported, and by then
        // exactly one error, with option 12, has been recorded.
        open(GwMonitorPlayer(), 999).also { waitFor { statuses.lastOrNull() == 7 } }.release()
        assertEquals(listOf(12), errors)

        camera.online = false
        // The errors list still holds the first player's entry, so the offline camera's failure is
        // errors[1], and its option must be 4.
        open(GwMonitorPlayer(), 123).also { waitFor { errors.size == 2 } }.release()
        assertEquals(4, errors[1])
    }

    @Test
    fun snapshotAndRecordNeedAPlayingPlayer() {
        val player = GwMonitorPlayer()
        val shot = Result()
        // The player is never opened, and the code is asserted with no wait, so 2001 must be
        // delivered before screenshot returns.
        player.screenshot(File(app.filesDir, "2.jpg").path, shot)
        assertEquals(2001, shot.code)
        var error = 0
        player.startRecord(File(app.filesDir, "2.av").path, object : IRecordListener {
            override fun onStartRecord() {}
            override fun onStopRecord(resultCode: Int, outputPath: String) {}
            override fun onRecordError(errorCode: Int) {
                error = errorCode
            }
            override fun onRecordTimeUpdate(recordLength: Long, recordSize: Long) {}
        })
        // startRecord on a player that is not playing reports 2001 through onRecordError, again
        // before the call returns.
        assertEquals(2001, error)
        player.release()
    }

    @Test
    fun playbackOfAnSdCardRecordingReportsItsPosition() {
        // The two times in the name are ten seconds apart, and maxTime is expected to be 10.
        val name = "disc1/20240101100000_20240101100010_A.av"
        camera.recordings[100] = name
        var progress = 0 to 0
        val player = GwPlaybackPlayer()
        player.setPlaybackListener(object : IPlaybackListener {
            override fun onPositionUpdate(position: Int, maxTime: Int) {
                progress = position to maxTime
            }
            override fun onStatusChange(status: Int) {}
        })
        open(player, 123, name)
        // Waiting for position 1 or more shows that playback has advanced before the seek.
        waitFor { progress.first >= 1 }
        assertEquals(10, progress.second)
        // After seeking to 8 the test waits for playbackStatus 2 and position 10, and the final
        // pair must be (10, 10).
        player.seekPlayback(8)
        waitFor { player.playbackStatus == 2 && progress.first == 10 }
        assertEquals(10 to 10, progress)
        player.release()

        // A file name the camera does not hold must produce an error, and since errors is shared,
        // any entry satisfies the wait.
        open(GwPlaybackPlayer(), 123, "disc1/missing.av").also { waitFor { errors.isNotEmpty() } }.release()
    }
}
