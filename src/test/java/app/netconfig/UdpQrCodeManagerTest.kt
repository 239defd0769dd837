/*
 * Checks that UdpQrCodeManager, listening on a free UDP port, passes on only report packets. Each
 * round sends one non-report packet and one report from loopback, then idles the main looper so
 * callbacks posted there run, until something is collected or ten seconds pass. The manager is
 * then stopped, and only the report's device id may have been found.
 */
package app.netconfig

import android.os.Looper
import device.localnet2.LocalNetDevInfo
import net.ellazo.SdkConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class UdpQrCodeManagerTest {

    /** After a QR-code setup the camera reports itself on UDP: a report (first byte 1) is handed on with its id; other packets are not. */
    @Test
    fun cameraReportAfterQrSetupIsHandedOn() {
        SdkConfig.getInstance().init(RuntimeEnvironment.getApplication(), "app-id", "app-token", "1.0")
        // Binding to port 0 and closing the socket gives a port that was free a moment ago, and
        // the manager then listens on it.
        val port = DatagramSocket(0).use { it.localPort }
        val found = mutableListOf<LocalNetDevInfo>()
        val manager = UdpQrCodeManager(RuntimeEnvironment.getApplication(), port, 5000)
        manager.startListen { found += it }
        try {
            DatagramSocket().use { socket ->
                val deadline = System.currentTimeMillis() + 10_000
                while (found.isEmpty() && System.currentTimeMillis() < deadline) {
                    socket.send(packet(2, 111, port))
                    socket.send(packet(1, 4321, port))
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }
        } finally {
            // Stopping in finally frees the listening port even when the loop or a send throws.
            manager.stop()
        }
        // Comparing as a set allows the report to arrive in several rounds, while a found id of
        // 111 would show that the non-report was handed on.
        assertEquals(setOf(4321), found.map { it.devId }.toSet())
    }

    private fun packet(first: Int, deviceId: Int, port: Int): DatagramPacket {
        val data = ByteArray(128)
        data[0] = first.toByte()
        // Writes the id little-endian into bytes 16 to 19: 4321 (0x10E1) becomes E1 10 00 00.
        for (i in 0..3) data[16 + i] = (deviceId shr (8 * i)).toByte()
        return DatagramPacket(data, data.size, InetAddress.getLoopbackAddress(), port)
    }
}
