package com.landalia.p2p

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.cache.ResultListener
import app.videosdk.VideoSdkManager
import com.google.gson.JsonParser
import com.landalia.p2p.entity.GetDevSettings
import com.landalia.p2p.entity.GetSDAvList
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SendExtendedCmd
import com.landalia.p2p.entity.SetDevSettings
import com.landalia.p2p.entity.SoftwareInfo
import com.landalia.p2p.message.MsgEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GwMessageTest {

    private lateinit var camera: GwCameraStandIn.Camera

    /**
     * Holds the single outcome of one query, and send() stops waiting as soon as either data or
     * error is non-null.
     */
    private class Result : ResultListener<String> {
        var data: String? = null
        var error: Int? = null
        override fun onNext(data: String): Boolean {
            this.data = data
            return true
        }

        override fun onError(code: Int, msg: String) {
            error = code
        }
    }

    @Before
    fun register() {
        VideoSdkManager.init(RuntimeEnvironment.getApplication())
        val param = P2PInitParam.Builder().setUserId(-2147383647).setSessionId1(11).setSessionId2(12).build()
        GwCameraStandIn.accounts = { listOf(11, 12, 0, 0) } // the P2P server knows the user registered below
        // Registration must succeed and the link must report ok before any message is sent, or
        // every later assertion would fail for an unrelated reason.
        assertTrue(VideoSdkManager.register(param, SoftwareInfo.Builder().build()))
        assertTrue(VideoSdkManager.isP2PLinkOk())
        camera = GwCameraStandIn.addCamera("7654321", "123")
    }

    @After
    fun unregister() {
        VideoSdkManager.unregister()
        GwCameraStandIn.removeAll()
    }

    /**
     * Waits at most 200 rounds of idling plus a 10 ms sleep, about 2 seconds, then returns the
     * Result even if it is still empty, so a timeout shows up as null data and a null error.
     */
    private fun send(msg: com.landalia.p2p.entity.DevMsg, timeout: Int = 8): Result {
        val result = Result()
        VideoSdkManager.getMessageManager().queryDevInfo(msg, timeout, 0, result)
        for (i in 0 until 200) {
            // Idling first runs callbacks that are already posted before the check, and the sleep
            // lets background work post the reply.
            shadowOf(Looper.getMainLooper()).idle()
            if (result.data != null || result.error != null) break
            Thread.sleep(10)
        }
        return result
    }

    @Test
    fun settingWrittenIsReadBack() {
        // A null error means the write was accepted, and the read that follows must then return
        // option 50 with value 1 as the first msgData entry.
        assertEquals(null, send(SetDevSettings("7654321", "123", 50, 1)).error)
        val reply = JsonParser.parseString(send(GetDevSettings("7654321", "123")).data).asJsonObject
        val setting = reply["msgData"].asJsonArray[0].asJsonObject
        assertEquals(50, setting["option"].asInt)
        assertEquals(1, setting["value"].asInt)
    }

    @Test
    fun sdCardListHoldsRecordingsOfTheWindow() {
        // Recordings are keyed 100 and 300, and only the one at 100 lies between the 50 and 200
        // passed below, so itemCount is 1 and fileList holds that name alone.
        camera.recordings[100] = "disc1/20240101100000_20240101101000_A.av"
        camera.recordings[300] = "disc1/20240101120000_20240101121000_M.av"
        val reply = JsonParser.parseString(send(GetSDAvList("7654321", "123", 50, 200)).data).asJsonObject
        val list = reply["msgData"].asJsonArray[0].asJsonObject
        assertEquals(1, list["itemCount"].asInt)
        assertEquals("disc1/20240101100000_20240101101000_A.av", list["fileList"].asString)
    }

    @Test
    fun extendedCommandIsAnsweredWithItsBytes() {
        // The reply's bytesValue array must hold the sent bytes, so index 8, set to 3 here, is
        // read back from it.
        val body = ByteArray(12).also { it[0] = (-6).toByte(); it[1] = 16; it[3] = 1; it[8] = 3 }
        val reply = JsonParser.parseString(send(SendExtendedCmd("7654321", "123", body)).data).asJsonObject
        assertEquals(3, reply["msgData"].asJsonArray[0].asJsonObject["bytesValue"].asJsonArray[8].asInt)
    }

    @Test
    fun wrongPasswordAndOfflineCameraFail() {
        assertEquals(1010, send(GetDevSettings("7654321", "999")).error)

        camera.online = false
        val result = Result()
        // The offline case bypasses send(), whose loop gives up after about 2 seconds, and instead
        // moves the main looper clock on by 9 seconds, more than the 8 passed as the timeout,
        // before expecting error 1000.
        VideoSdkManager.getMessageManager().queryDevInfo(GetDevSettings("7654321", "123"), 8, 0, result)
        // The sleep gives background work time to post its callbacks before the looper clock is
        // advanced.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(1000, result.error)
    }

    @Test
    fun deviceEventReachesListeners() {
        var event: String? = null
        VideoSdkManager.getMessageManager().addListener(object : MsgEventListener {
            override fun onReceiveEvent(devId: String, awakenInfo: String) {
                event = devId
            }
        })
        // The listener is added before the message is sent, and the devId it receives must be
        // "notifySystemMsg", the value asserted below.
        assertTrue(GwCameraStandIn.sendSystemMessage(1, "{}"))
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (event != null) break
            Thread.sleep(10)
        }
        assertEquals("notifySystemMsg", event)
    }

    @Test
    fun registrationWithoutAccountFails() {
        // The user from @Before is unregistered first, so registering with an empty builder must
        // return false.
        VideoSdkManager.unregister()
        assertFalse(VideoSdkManager.register(P2PInitParam.Builder().build(), SoftwareInfo.Builder().build()))
    }
}
