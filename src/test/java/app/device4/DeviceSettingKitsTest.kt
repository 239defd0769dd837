/*
 * Drives DeviceSettingKits and DeviceSettingCommands over the P2P layer of VideoSdkManager,
 * against the camera 7654321 with password 123 added to GwCameraStandIn. Before each test,
 * register initialises the SDK, registers a user whose session ids GwCameraStandIn.accounts also
 * reports, and adds the camera. unregister undoes both, so the next test starts with no camera.
 * Results come back on the main looper, so waitFor idles it between 10 ms sleeps for at most 200
 * rounds.
 */
package app.device4

import android.os.Looper
import app.cache.ResultListener
import app.videosdk.VideoSdkManager
import com.landalia.g_saas.entity.GVersionEntity
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.callback.Callback

@RunWith(RobolectricTestRunner::class)
class DeviceSettingKitsTest {

    @Before
    fun register() {
        VideoSdkManager.init(RuntimeEnvironment.getApplication())
        val param = P2PInitParam.Builder().setUserId(-2147383647).setSessionId1(11).setSessionId2(12).build()
        GwCameraStandIn.accounts = { listOf(11, 12, 0, 0) } // the P2P server knows the user registered below
        // The assertion stops the test here if the SDK refuses the user, instead of letting every
        // later wait run out.
        assertTrue(VideoSdkManager.register(param, SoftwareInfo.Builder().build()))
        GwCameraStandIn.addCamera("7654321", "123")
    }

    @After
    fun unregister() {
        VideoSdkManager.unregister()
        GwCameraStandIn.removeAll()
    }

    /**
     * Checks done after each idle, so a result delivered by that idle ends the loop without a
     * further sleep.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(10)
        }
    }

    /**
     * Records whichever of onNext or onError fires. Both stay null until then, which is what the
     * waits test for.
     */
    private class Value : ResultListener<Long> {
        var value: Long? = null
        var error: Int? = null
        override fun onNext(data: Long): Boolean {
            value = data
            return true
        }

        override fun onError(code: Int, msg: String) {
            error = code
        }
    }

    @Test
    fun aSettingSetOverP2pIsReadBackAndAnUnknownOneIsAnError() {
        var saved: Boolean? = null
        // Writes setting 85 as true. The read below expects 1, so the stored flag comes back as
        // the long value 1.
        DeviceSettingCommands.setOption85("7654321", "123", true, 8, 0, object : Callback<Boolean> {
            override fun onSuccess(data: Boolean) { saved = data }
            override fun onError(errorCode: Int, message: String?) { saved = false }
        })
        waitFor { saved != null }
        assertEquals(true, saved)

        val read = Value()
        DeviceSettingKits.getSettingValue("7654321", "123", 85, timeout = 8, listener = read)
        waitFor { read.value != null || read.error != null }
        assertEquals(1L, read.value)

        val unknown = Value()
        // Setting 999 gets an answer through onError with code 1003, not through onNext.
        DeviceSettingKits.getSettingValue("7654321", "123", 999, timeout = 8, listener = unknown)
        waitFor { unknown.value != null || unknown.error != null }
        assertEquals(1003, unknown.error)
    }

    /** A camera that answers the version query with no entries: the caller is told of an error. */
    @Test
    fun aVersionAnswerWithoutEntriesIsAnError() {
        // An empty version string makes the camera answer with no entries. getVersionInfo must
        // report that through onError with 1003; onSuccess would record 0 and fail the assertion.
        GwCameraStandIn.cameraOf(7654321)!!.version = ""
        var error: Int? = null
        DeviceSettingKits.getVersionInfo("7654321", "123", timeout = 8, getSettingInfoListener = object : Callback<List<GVersionEntity.VersionInfo>> {
            override fun onSuccess(data: List<GVersionEntity.VersionInfo>) { error = 0 }
            override fun onError(errorCode: Int, message: String?) { error = errorCode }
        })
        waitFor { error != null }
        assertEquals(1003, error)
    }
}
