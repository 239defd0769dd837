/*
 * Checks that MainActivityVM sets sysMsgAndQuateMexNewMsg only for a smart-guard broadcast whose
 * alarmTime is later than the stored tab visit time. A MainBroadcastProcessor is wired to the view
 * model's listener, RET_SMART_DEFENCE_MSG broadcasts carry JSON content, and the main looper is
 * drained so the receiver runs before each assertion.
 */
package com.landalia.vm

import android.content.Intent
import app.app.AppBuildInfo
import app.context.AppContextHolder
import appsettings.AppSettings
import com.landalia.temp_code.MainBroadcastProcessor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityVMTest {
    /** A smart-guard push newer than the last visit to the guard tab marks the tab (bit 1); an older one does not. */
    @Test
    fun onlyANewerGuardMessageMarksTheGuardTab() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextHolder.setAppContext(app)
        // With the last visit at 1000, push(1000) sits on the boundary and push(1001) is the first
        // later time, which shows the comparison is strictly greater.
        AppSettings.getInstance().setSmartDefenceTabTime(1000)
        // as MainActivity joins them
        val vm = MainActivityVM()
        // Starting from 0 makes the value after each push show exactly what that push changed.
        vm.sysMsgAndQuateMexNewMsg.value = 0
        val processor = MainBroadcastProcessor()
        processor.listener = vm.mBroadcastListener
        processor.registerBroadcast()

        fun push(alarmTime: Long) {
            app.sendBroadcast(Intent("RET_SMART_DEFENCE_MSG")
                .putExtra("content", """{"data":{"alarmTime":$alarmTime,"deviceId":"dev-1"}}"""))
            // Broadcasts are delivered on the main looper, so it is drained before the value is
            // read.
            ShadowLooper.idleMainLooper()
        }
        push(1000)
        assertEquals(0, vm.sysMsgAndQuateMexNewMsg.value)
        push(1001)
        assertEquals(1, vm.sysMsgAndQuateMexNewMsg.value)
        // Unregistering keeps the receiver from outliving the test.
        processor.unRegisterBroadcast()
    }
}
