/*
 * Checks that the toast API from ServiceLocator shows both a string resource and the Success state
 * as toasts. Each call is read back through latestToastText, which runs the main looper and then
 * takes the text from the latest toast's view. Before any call, the test sets the application and
 * empties the activity tracker.
 */
package com.landalia.impl_debug.api_impl

import activitytracker.ActivityTracker
import android.os.Looper
import android.widget.TextView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_debug.api.IToastApi
import com.landalia.lib_utils.R as UtilsR
import com.landalia.res_shared.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.state.Success

@RunWith(RobolectricTestRunner::class)
class ToastApiTest {

    private fun latestToastText(): String {
        // Runs whatever is queued on the main looper, so a toast posted there is shown before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The toast uses its own view, so its text is read from the TextView with viewIdMain.
        return ShadowToast.getLatestToast().view!!.findViewById<TextView>(UtilsR.id.viewIdMain)!!.text.toString()
    }

    @Test
    fun aStringAndAnIconStateReachTheToastThroughTheRegistry() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // No screen in front: pages that earlier tests left open stay in the tracker.
        ActivityTracker.getActivityList().forEach { ActivityTracker.onActivityDestroyed(it) }
        val api = ServiceLocator.getInstance().get(IToastApi::class.java)

        api.show(R.string.cancel)
        assertEquals(app.getString(R.string.cancel), latestToastText())
        // With no screen in front, an icon state falls back to its text alone.
        api.show(Success)
        assertEquals(app.getString(R.string.jj), latestToastText())
    }
}
