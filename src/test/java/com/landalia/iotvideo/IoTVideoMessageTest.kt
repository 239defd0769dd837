package com.landalia.iotvideo

import android.os.Looper
import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.message.IMessageSingleListener
import com.landalia.iotvideo.message.MessageMgr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IoTVideoMessageTest {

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
        MessageMgr.writePropertyOfDevice("031400005", "ProWritable.nightVision.setVal", "1", 5000, written)
        MessageMgr.readPropertyOfDevice("031400005", "ProWritable.nightVision.setVal", 5000, read)
        MessageMgr.readPropertyOfDevice("031400005", "ProWritable.lamp.setVal", 5000, missing)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("1", written.data)
        assertEquals("1", read.data)
        assertEquals(-1, missing.error!!.errorCode)
    }
}
