/*
 * Checks how FcmPushManager.extractToken turns a push intent's extras into a JSON string. A
 * push_type together with push_data gives both fields, and push_type alone gives an empty string.
 */
package com.landalia.lib_gpush

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.fcm.FcmPushManager

@RunWith(RobolectricTestRunner::class)
class FcmPushTest {
    @Test
    fun thePayloadOfAPushIntentNeedsItsTypeWithContentOrData() {
        val fcm = FcmPushManager.getInstance()
        val typed = Intent().putExtra("push_type", "3").putExtra("push_data", "d")
        assertEquals("""{"push_type":"3","push_data":"d"}""", fcm.extractToken(typed))
        assertEquals("", fcm.extractToken(Intent().putExtra("push_type", "3")))
        // A DophiGoBase extra is passed on as a one-field JSON object of its own.
        assertEquals("""{"DophiGoBase":"x"}""", fcm.extractToken(Intent().putExtra("DophiGoBase", "x")))
    }
}
