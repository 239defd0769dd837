/*
 * Sends setGuardPlan2 through GExtendCmdParamsKits to a camera added to GwCameraStandIn, once with
 * its password and once with a wrong one. register and unregister set up and remove the P2P user
 * and the camera around each test. waitFor idles the main looper until Result has recorded a value
 * or an error, giving up after 200 rounds of 10 ms.
 */
package app.device4

import android.os.Looper
import app.videosdk.VideoSdkManager
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.callback.Callback

@RunWith(RobolectricTestRunner::class)
class GExtendCmdParamsKitsTest {

    @Before
    fun register() {
        VideoSdkManager.init(RuntimeEnvironment.getApplication())
        val param = P2PInitParam.Builder().setUserId(-2147383647).setSessionId1(11).setSessionId2(12).build()
        GwCameraStandIn.accounts = { listOf(11, 12, 0, 0) } // the P2P server knows the user registered below
        assertTrue(VideoSdkManager.register(param, SoftwareInfo.Builder().build()))
        GwCameraStandIn.addCamera("7654321", "123")
    }

    @After
    fun unregister() {
        VideoSdkManager.unregister()
        GwCameraStandIn.removeAll()
    }

    /**
     * One of value and error is expected to be set; both null means no callback has arrived yet.
     */
    private class Result : Callback<Boolean> {
        var value: Boolean? = null
        var error: Int? = null
        override fun onSuccess(data: Boolean) { value = data }
        override fun onError(errorCode: Int, message: String?) { error = errorCode }
    }

    private fun waitFor(r: Result) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (r.value != null || r.error != null) break
            Thread.sleep(10)
        }
    }

    @Test
    fun guardPlanIsSetOnTheCameraAndAWrongPasswordFails() {
        val done = Result()
        GExtendCmdParamsKits.setGuardPlan2("7654321", "123", 1, false, ip = 0, callback = done)
        waitFor(done)
        assertEquals(true, done.value)

        val refused = Result()
        // Password 999 does not match the camera's 123, so the call must end in onError, and value
        // must stay null.
        GExtendCmdParamsKits.setGuardPlan2("7654321", "999", 1, false, ip = 0, callback = refused)
        waitFor(refused)
        assertNull(refused.value)
        assertTrue(refused.error != null)
    }
}
