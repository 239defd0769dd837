package com.landalia.compo_impl_dev_setting.iotvideo

import android.os.Looper
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.message.MessageCallback
import com.landalia.iotvideo.message.MessageResult
import com.landalia.t_saas.message.MessageCallback2
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DevIotPenetrateApiTest.PenetrateCamera::class])
class DevIotPenetrateApiTest {

    /**
     * The T camera's side of a penetrate (pass-through) message: every message is acknowledged;
     * a net-mode switch (type 10) is answered with errCode 0 for the station (0) or AP (1) mode and
     * errCode 1 for any other mode.
     */
    @Implements(className = "com.landalia.iotvideo.message.MessageMgrInternal", isInAndroidSdk = false)
    class PenetrateCamera : TCameraStandIn.Messages() {
        @Implementation
        protected fun nSendMsgToDevice(devId: String, domain: Int, cmd: Int, msg: ByteArray?, timeout: Long,
                                       encrypt: Boolean, cache: Boolean, expire: Int,
                                       callback: MessageCallback<ByteArray>?) {
            val request = JSONObject(String(msg!!))
            if (callback!!.onAck(byteArrayOf(0), 1) != MessageResult.CONTINUE.value) return
            if (request.getInt("type") == 10) {
                val mode = request.getJSONObject("data").getInt("mode")
                callback.onRecvData("""{"type":10,"errCode":${if (mode == 0 || mode == 1) 0 else 1}}""".toByteArray(), 1)
            }
        }
    }

    private class Outcome : MessageCallback2<String> {
        var result: String? = "none"
        override fun onSuccess(data: String?) { result = "success $data" }
        override fun onError(errorCode: Int) { result = "error $errorCode" }
    }

    @Before
    fun startPlatform() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
    }

    private val api get() = ServiceLocator.getInstance().getService(IDevIotPenetrateApi::class.java)!!

    @Test
    fun netModeSwitchReportsTheCamerasAnswer() {
        val accepted = Outcome()
        val refused = Outcome()
        api.switchNetMode("031400007", 1, accepted)
        api.switchNetMode("031400007", 5, refused)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("success 0", accepted.result)
        assertEquals("error -2020", refused.result)
    }

    @Test
    fun anAckOnlyCommandSucceedsWithoutReply() {
        val outcome = Outcome()
        api.rejectDevCall("031400007", outcome)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("success null", outcome.result)
    }
}
