/*
 * Gets IDevIotPenetrateApi from ServiceLocator once platform context and MMKV are started, sends
 * commands for one device id, and idles the main looper so the callbacks run. Each call's result
 * is captured as text in an Outcome.
 */
package com.landalia.compo_impl_dev_setting.iotvideo

import android.os.Looper
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi
import com.landalia.t_saas.message.MessageCallback2
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevIotPenetrateApiTest {

    private class Outcome : MessageCallback2<String> {
        /**
         * "none" marks a callback that never arrived; onSuccess(null) records "success null", so
         * the two stay distinguishable.
         */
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
        // Both requests are sent before one idle, so both callbacks are delivered in that single
        // pass.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("success 0", accepted.result)
        assertEquals("error -2020", refused.result)
    }

    @Test
    fun anAckOnlyCommandSucceedsWithoutReply() {
        val outcome = Outcome()
        api.rejectDevCall("031400007", outcome)
        shadowOf(Looper.getMainLooper()).idle()

        // A null payload still counts as success.
        assertEquals("success null", outcome.result)
    }
}
