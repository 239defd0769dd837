package app.netconfig

import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import app.app.AppBuildInfo
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineVM
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class UdpApManagerTest {

    @After
    fun tearDown() {
        UdpApManager.getInstance().stop()
        LocalNetSearchProcessor.broadcastIp = "255.255.255.255"
    }

    /** On a G camera's hotspot the add-device page sends the camera the Wi-Fi info over UDP (port 8899) to the hotspot's gateway;
     *  once the camera answers with its id, the app sends it the confirmation. */
    @Test
    fun theCameraGetsTheWifiInfoAndAfterItsAnswerTheConfirmation() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The hotspot's gateway, the camera, is 127.0.1.1 on this machine; the confirmation's broadcast goes there too.
        shadowOf(app.getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo().apply { serverAddress = 0x0101007f })
        LocalNetSearchProcessor.broadcastIp = "127.0.1.1"
        val wifiInfo = ByteArray(328) { it.toByte() } // the page's header packet (NetUtils2.buildHeaderPacket): its bytes are the camera's to read
        val answer = ByteArray(20).also { it[0] = 0x11; it[16] = 0x7a; it[17] = 0x2b; it[18] = 0x55 } // cmd 0x11, result 0, id 5581690
        val heard = mutableListOf<ByteArray>()
        DatagramSocket(null).use { camera ->
            camera.reuseAddress = true
            camera.soTimeout = 100
            camera.bind(InetSocketAddress("127.0.1.1", 8899))
            val packet = DatagramPacket(ByteArray(512), 512)
            val deadline = System.currentTimeMillis() + 40_000
            while (heard.none { it.contentEquals(CONFIRM) } && System.currentTimeMillis() < deadline) {
                // Another test JVM's LAN search may hold the port: the task then times out and the page's next send starts it again.
                if (heard.isEmpty() && !UdpApManager.getInstance().isRunning) WaitDeviceOnlineVM().sendGDeviceWifiInfo(app, wifiInfo)
                try {
                    camera.receive(packet)
                    heard += packet.data.copyOf(packet.length)
                    camera.send(DatagramPacket(answer, answer.size, InetAddress.getLoopbackAddress(), 8899))
                } catch (_: SocketTimeoutException) {
                }
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertArrayEquals(wifiInfo, heard.first())
        assertArrayEquals(CONFIRM, heard.last())
    }

    private companion object {
        val CONFIRM = byteArrayOf(52, 0, 0, 0)
    }
}
