/*
 * Runs LocalPlayer against the IoT video layer under Robolectric; open() wires the status and
 * error listeners, points the player at one device id, starts play and idles the main looper so
 * queued callbacks arrive. With the app registered, play passes through READY, LOADING and
 * PLAYING, and a snapshot file is written to the cache. Without registering, the only error is
 * ERROR_APP_OFFLINE and nothing plays, and IoTVideoInitializer is unregistered after each test so
 * a registration never carries over.
 */
package monitor

import android.os.Looper
import app.player2.ResultCallback
import com.gw.player.GwPlayerStandIn
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.iotvideo.init.IoTVideoInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The T camera's live view as the monitor screen runs it: LocalPlayer over the IoT SDK's LivePlayer. */
@RunWith(RobolectricTestRunner::class)
class LocalPlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val statuses = mutableListOf<MonitorStatus>()
    private val errors = mutableListOf<Int>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open() = LocalPlayer(app).apply {
        setStatusListener { statuses += it }
        setErrorListener { errors += it.errorCode }
        setDataResource(MonitorDataResource().apply { deviceId = "031400005df3b2da" })
        // A true result only means the start was accepted. The offline case gets true here too and
        // fails afterwards through the error listener.
        assertTrue(startPlay())
        idle()
    }

    @After
    fun unregister() {
        IoTVideoInitializer.unregister()
    }

    @Test
    fun aRegisteredAppPlaysAndSnapshotsTheCamera() {
        IoTVideoInitializer.initIot(app, null)
        IoTVideoInitializer.register(1001L, "token-1")
        val player = open()
        assertEquals(listOf(MonitorStatus.READY, MonitorStatus.LOADING, MonitorStatus.PLAYING), statuses)
        assertTrue(player.isPlaying())

        val snapshot = File(app.cacheDir, "live.jpg")
        var saved = false
        player.takeSnapshot(snapshot.path, object : ResultCallback {
            override fun onSuccess(code: Int, msg: String) { saved = true }
            override fun onError(code: Int, msg: String) {}
        })
        // Idling lets a callback posted to the main looper run before saved is checked.
        idle()
        assertTrue(saved && snapshot.length() > 0)
        assertEquals(emptyList<Int>(), errors)
    }

    @Test
    fun anAppThatIsNotOnlineGetsTheOfflineError() {
        IoTVideoInitializer.initIot(app, null)
        val player = open()
        assertEquals(listOf(GwPlayerStandIn.ERROR_APP_OFFLINE), errors)
        assertFalse(player.isPlaying())
    }
}
