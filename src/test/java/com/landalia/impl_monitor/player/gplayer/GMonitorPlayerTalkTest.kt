/*
 * Creates a G camera's live-view player with PlayerUtils.createPlayer on a registered video SDK
 * and checks talk in three steps. startTalk before startPlay reports error 2001; startTalk while
 * playing reports ok and the camera's heard counter rises; after stopTalk the counter stops
 * changing. The result field and callback turn each asynchronous answer into a string that waitFor
 * polls. tearDown unregisters the SDK, removes the cameras, stops PrinodexDi and resets the
 * compose runtime state.
 */
package com.landalia.impl_monitor.player.gplayer

import android.os.Looper
import app.app.AppBuildInfo
import app.player2.ResultCallback
import app.setup.ComposeRuntimeSetup
import app.videosdk.VideoSdkManager
import com.landalia.impl_monitor.player.MonitorDataResource
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Talk on a G camera's live view, through the player the live view makes (PlayerUtils.createPlayer) and the member its speak button calls. */
@RunWith(RobolectricTestRunner::class)
class GMonitorPlayerTalkTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the last answer, "ok" or "error <code>"; it is cleared before each call so that
     * waitFor sees only the new one.
     */
    private var result = ""
    private val callback = object : ResultCallback {
        override fun onSuccess(code: Int, msg: String) { result = "ok" }
        override fun onError(code: Int, msg: String) { result = "error $code" }
    }

    @After
    fun tearDown() {
        VideoSdkManager.unregister()
        GwCameraStandIn.removeAll()
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    /**
     * Idles the main looper up to 300 times, 10 ms apart (about three seconds), and throws
     * AssertionError if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun talkSendsTheMicrophoneToThePlayingCameraOnly() {
        // The player reads the signed-in account, which the app's start (ComposeApiImpl.init) puts in PrinodexDi.
        AppBuildInfo.application = app
        initializePlatformContext(app)
        ComposeRuntimeSetup.createRuntime(app, null, null, null)
        VideoSdkManager.init(app)
        GwCameraStandIn.accounts = { listOf(0, 0, 0, 0) } // the P2P server knows the user registered below
        VideoSdkManager.register(P2PInitParam.Builder().setUserId(-2147383647).build(), SoftwareInfo.Builder().build())
        val camera = GwCameraStandIn.addCamera("7654321", "123")
        val player = PlayerUtils.createPlayer(app, "7654321", 1)!!
        player.setDataResource(MonitorDataResource().apply { deviceId = "7654321"; password = 123 })

        player.startTalk(false, callback)
        waitFor { result.isNotEmpty() }
        assertEquals("error 2001", result)

        player.startPlay()
        waitFor { player.isPlaying() }
        result = ""
        player.startTalk(false, callback)
        // Both must hold: the ok answer, and at least one count on the camera's heard counter.
        waitFor { result.isNotEmpty() && camera.heard.get() > 0 }
        assertEquals("ok", result)

        result = ""
        player.stopTalk(callback)
        waitFor { result.isNotEmpty() }
        assertEquals("ok", result)
        // Takes a snapshot of the counter, waits 100 ms and compares; any audio still sent after
        // stopTalk would raise it.
        val heard = camera.heard.get()
        Thread.sleep(100)
        assertEquals(heard, camera.heard.get())
        player.release2()
    }
}
