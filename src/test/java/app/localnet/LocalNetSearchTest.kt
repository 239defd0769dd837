package app.localnet

import android.os.Looper
import app.app.AppBuildInfo
import app.device.NetUtils2
import app.netconfig.LocalNetSearchManager
import app.netconfig.LocalNetSearchProcessor
import com.landalia.impl_backstage_task.BackstageTaskManager
import device.localnet.LocalNetDevInfo
import device.localnet2.LocalNetDevInfo as SearchReply
import devicecallback.DeviceCallback
import net.ellazo.SdkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LocalNetSearchTest {

    private val heard = object : DeviceCallback {
        // A CopyOnWriteArrayList, because devices may be added on another thread while the test
        // thread checks isEmpty.
        val devices = CopyOnWriteArrayList<LocalNetDevInfo>()
        override fun onLocalDevices(localDevs: List<*>) {
            // Entries that are not LocalNetDevInfo are ignored.
            devices += localDevs.filterIsInstance<LocalNetDevInfo>()
        }
    }

    @After
    fun tearDown() {
        LocalNetSearchManager.getInstance().stop()
        LocalNetSearchProcessor.broadcastIp = "255.255.255.255"
        BackstageTaskManager.removeListener(heard)
        LocalNetDevLogicCenter.clearDevices()
    }

    /** The background task's LAN search (UDP port 8899) finds the G camera that answers it, with the camera's address. */
    @Test
    fun theSearchFindsTheCameraThatAnswersOnTheLan() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
        LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!!
        BackstageTaskManager.addListener(heard)

        LocalNetDevLogicCenter.startSearch()
        // The reply carries device id 5566778, which the assertions expect back as the string
        // 5566778.
        val answer = SearchReply().apply { cmd = 2; devId = 5566778 }
        val bytes = SearchReply.toBytes(answer)
        DatagramSocket(InetSocketAddress("127.0.0.2", 0)).use { camera ->
            val deadline = System.currentTimeMillis() + 60_000
            while (heard.devices.isEmpty() && System.currentTimeMillis() < deadline) {
                // Resent every 100 ms until something is heard, for up to 60 seconds, because the
                // search may not be listening when the first packet goes out.
                camera.send(DatagramPacket(bytes, bytes.size, InetAddress.getLoopbackAddress(), 8899))
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                // Another test JVM on this machine may hold the port: the search ends, the next round starts it again.
                if (!LocalNetSearchManager.getInstance().isSearching()) LocalNetDevLogicCenter.startSearch()
            }
        }

        val camera = heard.devices.first()
        assertEquals("5566778", camera.devId)
        assertEquals(1, camera.devType)
        // devLocalNetIp is kept as an int, and NetUtils2 turns it back into the sender's address.
        assertEquals("127.0.0.2", NetUtils2.intToInetAddress(camera.devLocalNetIp).hostAddress)
    }
}
