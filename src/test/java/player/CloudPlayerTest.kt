/*
 * Plays a local file URL through CloudPlayer with a listener that logs info codes and snapshot
 * results as strings into events. The main looper is idled after each call before the last event
 * is read. One test walks through start, pause and snapshot, and the other checks that a second
 * start adds no event and that seeking to -1 returns false.
 */
package player

import android.os.Looper
import android.view.View
import app.player.PlayerCallbackAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloudPlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    /** The default backend (type 2), as the event and playback screens build it. */
    private fun newPlayer() = CloudPlayer(app).also {
        it.setPlayerListener(object : PlayerCallbackAdapter() {
            override fun onInfo(what: Int, extra: Int, timestamp: Long) { events += "info $what" }
            override fun onRecordFinished(code: Int, path: String?, pathList: List<String>, view: View) {
                events += "shot $code $path"
            }
        })
    }

    @Test
    fun aClipPlaysPausesAndTakesAScreenshot() {
        val player = newPlayer()
        val view = player.getView()!!
        player.setDataResource("file://" + File(app.cacheDir, "clip.mp4").path)
        player.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying())
        // As the listener records them, start ends with info 3 and pause ends with info 30008.
        assertEquals("info 3", events.last())

        player.pause()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(player.isPlaying())
        assertEquals("info 30008", events.last())

        val shot = File(app.cacheDir, "shot.jpg")
        // The snapshot result arrives through onRecordFinished with code 0 and the requested path,
        // and the file is written non-empty.
        player.captureSnapshot(shot.path, "", view)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("shot 0 ${shot.path}", events.last())
        assertTrue(shot.length() > 0)
        player.release()
    }

    @Test
    fun aRepeatedStartOrANegativeSeekIsRefused() {
        val player = newPlayer()
        player.setDataResource("file://" + File(app.cacheDir, "clip.mp4").path)
        player.start()
        shadowOf(Looper.getMainLooper()).idle()
        // Events heard so far. A refused second start must add none.
        val heard = events.size
        player.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(heard, events.size)
        assertFalse(player.seekTo(-1))
        player.release()
    }
}
