/*
 * Checks that MessageMgr writes a device property and reads it back, and that IotDeviceActionUtils
 * reports an action's outcome through its callback. Every answer is asynchronous and lands in a
 * holder object. The assertions only run after the main looper has been drained. The first test
 * queues all three requests and then idles once. The second test sets up the platform context and
 * MMKV, sends the action, and then polls the looper until a callback arrives or 20 seconds pass.
 */
package com.landalia.iotvideo

import android.os.Looper
import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.message.IMessageSingleListener
import com.landalia.iotvideo.message.MessageMgr
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IoTVideoMessageTest {

    /**
     * Keeps whichever callback fires last, so a test can inspect data or error once the looper has
     * run. Both fields stay null if no answer came.
     */
    private class Answer : IMessageSingleListener<String> {
        var data: String? = null
        var error: ErrorInfo? = null
        override fun onRecvData(data: String) {
            this.data = data
        }

        override fun onError(error: ErrorInfo?) {
            this.error = error
        }
    }

    @Test
    fun aWrittenPropertyIsReadBack() {
        val written = Answer()
        val read = Answer()
        val missing = Answer()
        // The three requests are only queued here. The read below expects "1", so it relies on the
        // write being handled before it once the looper is idled.
        MessageMgr.writePropertyOfDevice("031400005", "ProWritable.nightVision.setVal", "1", 5000, written)
        MessageMgr.readPropertyOfDevice("031400005", "ProWritable.nightVision.setVal", 5000, read)
        MessageMgr.readPropertyOfDevice("031400005", "ProWritable.lamp.setVal", 5000, missing)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("1", written.data)
        assertEquals("1", read.data)
        // The lamp path was never written, so its read must end in errorCode -1. The !! fails the
        // test with an exception if no error arrived at all.
        assertEquals(-1, missing.error!!.errorCode)
    }

    @Test
    fun anActionReachesTheCameraAndIsAcknowledged() {
        // These two initialisations run before the action is sent. The first test does not make
        // them.
        initializePlatformContext(RuntimeEnvironment.getApplication())
        MmkvInit.initialize(RuntimeConfig())
        var outcome: String? = null
        IotDeviceActionUtils.getInstance().resetOtaVersion("031400006", object : IotDeviceActionUtils.ActionCallback {
            override fun onSuccess() { outcome = "done" }
            override fun onFailure(errorCode: Int, errorMsg: String) { outcome = "failed $errorCode" }
        })
        // Each pass idles the main looper and then sleeps 5 ms. If 20 s pass with no answer,
        // outcome stays null and the assertion shows null. A failure shows "failed <code>" instead
        // of "done".
        val deadline = System.currentTimeMillis() + 20_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals("done", outcome)
    }
}
