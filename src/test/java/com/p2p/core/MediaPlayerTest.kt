package com.p2p.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.app.AppBuildInfo
import app.guest.MediaPlayerSettings
import callback.P2pCallback
import com.landalia.p2p.GwCameraStandIn
import command.DeviceCommander
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import protocol.ErrorCodeConstants
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MediaPlayerTest {

    /** The device answers, as the P2P library hands them to MediaPlayer, reach the screens as broadcasts. */
    @Test
    fun deviceAnswersReachTheSettingsScreens() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val received = mutableMapOf<String, Intent>()
        RuntimeEnvironment.getApplication().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received[intent.action!!] = intent
            }
        }, IntentFilter().apply {
            addAction("com.prinodex.RET_GET_DEVICE_INFO")
            addAction("com.prinodex.ACK_RET_GET_NPC_SETTINGS")
        }, Context.RECEIVER_NOT_EXPORTED)
        MediaPlayer.getInstance().setSettingInterface(MediaPlayerSettings())
        MediaPlayer.getInstance().setP2PInterface(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(P2pCallback::class.java)) { _, _, _ -> null } as P2pCallback)

        GwCameraStandIn.addCamera("7654321", "123").version = "1.2.3.4"
        DeviceCommander.getInstance().getDeviceInfo("7654321", "123", 0)
        // A settings read that the device refuses for a wrong password (2) comes back as 9998.
        MediaPlayer::class.java.getDeclaredMethod("postEventFromNative", Int::class.java, Int::class.java, Int::class.java, Int::class.java, String::class.java, Int::class.java)
            .apply { isAccessible = true }
            .invoke(null, 6, 7654321, ErrorCodeConstants.ACK_RET_GET_NPC_SETTINGS - 1000, 2, "", 0)
        shadowOf(Looper.getMainLooper()).idle()

        val info = received.getValue("com.prinodex.RET_GET_DEVICE_INFO")
        assertEquals("1.2.3.4", info.getStringExtra("cur_version"))
        assertEquals("7654321", info.getStringExtra("contactId"))
        assertEquals(9998, received.getValue("com.prinodex.ACK_RET_GET_NPC_SETTINGS").getIntExtra("result", -1))
        GwCameraStandIn.removeAll()
    }

    /** A firmware check and update (DevFirmwareUpdateManager's commands) reach the camera and come back as broadcasts. */
    @Test
    fun firmwareIsCheckedAndUpdated() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val received = mutableListOf<String>()
        RuntimeEnvironment.getApplication().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += "${intent.action!!.substringAfterLast('.')} ${intent.getIntExtra("result", -1)} " +
                    (intent.getStringExtra("upg_version") ?: intent.getIntExtra("value", -1))
            }
        }, IntentFilter().apply {
            addAction("com.prinodex.RET_CHECK_DEVICE_UPDATE")
            addAction("com.prinodex.RET_DO_DEVICE_UPDATE")
        }, Context.RECEIVER_NOT_EXPORTED)
        MediaPlayer.getInstance().setSettingInterface(MediaPlayerSettings())
        MediaPlayer.getInstance().setP2PInterface(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(P2pCallback::class.java)) { _, _, _ -> null } as P2pCallback)
        val camera = GwCameraStandIn.addCamera("7654322", "123456").apply { latestVersion = "13.2.0.0" }

        DeviceCommander.getInstance().checkDeviceUpdate("7654322", "654321", 0)
        DeviceCommander.getInstance().checkDeviceUpdate("7654322", "123456", 0)
        DeviceCommander.getInstance().doDeviceUpdate("7654322", "123456", 0)
        DeviceCommander.getInstance().checkDeviceUpdate("7654322", "123456", 0)
        shadowOf(Looper.getMainLooper()).idle()

        // The wrong password gets no answer; the update installs 13.2.0.0, after which none is newer.
        assertEquals(listOf("RET_CHECK_DEVICE_UPDATE 1 13.2.0.0", "RET_DO_DEVICE_UPDATE 1 100", "RET_DO_DEVICE_UPDATE 65 0",
            "RET_CHECK_DEVICE_UPDATE 0 13.2.0.0"), received)
        assertEquals("13.2.0.0", camera.version)
        GwCameraStandIn.removeAll()
    }
}
