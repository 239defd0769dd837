package com.landalia.lib_gpush

import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.landalia.lib_gpush.service.FcmPushService
import com.prinodex.lib_gpush.entity.PushChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import push.callback.PushMessageListener
import push.fcm.FcmPushManager

@RunWith(RobolectricTestRunner::class)
class FcmPushTest {
    @After
    fun tearDown() {
        FcmPushManager.getInstance().callback = null
    }

    @Test
    fun aMessageFromFirebaseReachesThePushCallback() {
        var got: Pair<PushChannel, Bundle>? = null
        FcmPushManager.getInstance().callback = object : PushMessageListener {
            override fun onMessage(channel: PushChannel, extra: Bundle, title: String, content: String) {
                got = channel to extra
            }
        }
        val service = Robolectric.setupService(FcmPushService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("push_type", "3").addData("content", "{}").build())

        assertEquals(PushChannel.BRAND_FCM, got!!.first)
        assertEquals("3", got!!.second.getString("push_type"))
    }

    @Test
    fun thePayloadOfAPushIntentNeedsItsTypeWithContentOrData() {
        val fcm = FcmPushManager.getInstance()
        val typed = Intent().putExtra("push_type", "3").putExtra("push_data", "d")
        assertEquals("""{"push_type":"3","push_data":"d"}""", fcm.extractToken(typed))
        assertEquals("", fcm.extractToken(Intent().putExtra("push_type", "3")))
        assertEquals("""{"DophiGoBase":"x"}""", fcm.extractToken(Intent().putExtra("DophiGoBase", "x")))
    }
}
