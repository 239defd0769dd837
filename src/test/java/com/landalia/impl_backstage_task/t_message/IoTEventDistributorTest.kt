/*
 * Checks that purchase messages arriving through IoTVideoMgr's message listener reach the screens
 * registered with UpdateCurDevInfoMgr, with one callback per purchase kind, and stop once the
 * screen is destroyed. Screen is both the listener and its own lifecycle owner, and the test moves
 * its LifecycleRegistry by hand. receive idles the main looper after each message, so callbacks
 * queued on the main thread run before the next check.
 */
package com.landalia.impl_backstage_task.t_message

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.app.AppBuildInfo
import app.events.FcsVasUpdateListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IoTEventDistributorTest {

    private class Screen : FcsVasUpdateListener, LifecycleOwner {
        val heard = mutableListOf<String>()
        /**
         * Starts at INITIALIZED. The test moves it to RESUMED before registering and to DESTROYED
         * later.
         */
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
        override fun onFcsUpdate() { heard += "fcs" }
        override fun onVasUpdate() { heard += "vas" }
    }

    private fun receive(event: String, topic: String) {
        IoTVideoMgr.messageListener.onReceiveEvent(event, topic)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCloudPurchaseMessageRefreshesTheOpenScreensUntilTheyAreDestroyed() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val screen = Screen()
        screen.registry.currentState = Lifecycle.State.RESUMED
        // Registered with the screen as its own owner, so its lifecycle decides how long it keeps
        // hearing messages.
        UpdateCurDevInfoMgr.addListener(screen, screen)

        receive("""{"tag":"MsgCenter_VSS","type":"MsgType_VssPurchase"}""", "MessageCenter.Update")
        receive("""{"tag":"MsgCenter_FCS","type":"MsgType_FcsPurchase"}""", "MessageCenter.Update")
        // Another message type, a purchase under another tag, and an unknown topic change nothing.
        receive("""{"tag":"MsgCenter_VSS","type":"MsgType_Renew"}""", "MessageCenter.Update")
        receive("""{"tag":"MsgCenter_CustomerSrv","type":"MsgType_VssPurchase"}""", "MessageCenter.Update")
        receive("""{"tag":"MsgCenter_VSS","type":"MsgType_VssPurchase"}""", "Unknown.Topic")
        // The VSS purchase gives "vas" and the FCS purchase gives "fcs", in arrival order. The
        // three other messages add nothing.
        assertEquals(listOf("vas", "fcs"), screen.heard)

        // Once the screen is destroyed, the same VSS purchase must no longer reach it.
        screen.registry.currentState = Lifecycle.State.DESTROYED
        receive("""{"tag":"MsgCenter_VSS","type":"MsgType_VssPurchase"}""", "MessageCenter.Update")
        assertEquals(listOf("vas", "fcs"), screen.heard)
    }
}
