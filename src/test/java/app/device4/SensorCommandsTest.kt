/*
 * Lists a camera's sensors over P2P, switches one of them, then matches the reply back to the
 * sensor it concerns. SensorCommands sends the query and the switch. SensorLookup parses the
 * 24-byte records of the list and finds the sensor that a reply names. The camera field kept from
 * register lets the test seed the records the camera reports. Reply collects each answer, and
 * waitFor idles the main looper until one arrives.
 */
package app.device4

import android.os.Looper
import app.videosdk.VideoSdkManager
import com.landalia.g_saas.entity.Sensor
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.callback.Callback

@RunWith(RobolectricTestRunner::class)
class SensorCommandsTest {
    private lateinit var camera: GwCameraStandIn.Camera

    @Before
    fun register() {
        VideoSdkManager.init(RuntimeEnvironment.getApplication())
        val param = P2PInitParam.Builder().setUserId(-2147383647).setSessionId1(11).setSessionId2(12).build()
        GwCameraStandIn.accounts = { listOf(11, 12, 0, 0) } // the P2P server knows the user registered below
        assertTrue(VideoSdkManager.register(param, SoftwareInfo.Builder().build()))
        camera = GwCameraStandIn.addCamera("7654321", "123")
    }

    @After
    fun unregister() {
        VideoSdkManager.unregister()
        GwCameraStandIn.removeAll()
    }

    private class Reply : Callback<ByteArray> {
        var bytes: ByteArray? = null
        override fun onSuccess(data: ByteArray) { bytes = data }
        /**
         * An error is stored as an empty array so that waitFor still stops; parsing or indexing it
         * afterwards fails the test.
         */
        override fun onError(errorCode: Int, message: String?) { bytes = ByteArray(0) }
    }

    private fun waitFor(r: Reply): ByteArray {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (r.bytes != null) break
            Thread.sleep(10)
        }
        // Throws if no reply came within 200 rounds of 10 ms.
        return r.bytes!!
    }

    @Test
    fun controlSensorsAreListedAndSwitchedByTheirId() {
        // Byte 0 holds the type and byte 1 the id. Ids 10 and 12 get Sensor.TYPE_CONTROL and id 11
        // gets type 2, and the list assertion expects only 10 and 12 back.
        for ((type, id) in listOf(Sensor.TYPE_CONTROL to 10, 2.toByte() to 11, Sensor.TYPE_CONTROL to 12)) {
            camera.sensors += ByteArray(24).also { it[0] = type; it[1] = id.toByte() }
        }
        val list = Reply()
        SensorCommands.sendSensorQuery("7654321", "123", retryCount = 1, listener = list)
        val sensors = SensorLookup.parseSensorList(waitFor(list))!!
        assertEquals(listOf<Byte>(10, 12), sensors.map { it.sensorData[1] })

        // The state is set on the second sensor only. The first sensor must stay false for the
        // same arguments, so each sensor's state lives in its own data.
        sensors[1].setSensorStateAtMode(2, 7, true)
        assertFalse(sensors[0].getSensorStateAtMode(2, 7))
        val switched = Reply()
        SensorCommands.sendSensorInfoWithFlag("7654321", "123", sensors[1].sensorData, true, retryCount = 1, listener = switched)
        val reply = waitFor(switched)
        // The reply is searched from offset 4 for the record of sensors[1], and its byte 3 must
        // read 1 after the switch.
        assertSame(sensors[1], SensorLookup.findSensorByData(reply, 4, sensors))
        assertEquals(1, reply[3].toInt())
    }
}
