/*
 * Exercises FloatWindows, which keeps floats by tag. A builder given a tag, a layout and a
 * position shows a view inside an activity, and the static calls then find, hide, show, move and
 * remove that view by the same tag. The first test also shows that a float still open when its
 * activity is destroyed is removed with it. The second shows two cases. A FOREGROUND float built
 * on the application context is neither visible nor registered here, and show without a layout
 * throws.
 */
package app.floatwindow

import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fenrano.widget_gw_business.R
import com.landalia.widget_common.float_window.enums.ShowPattern
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FloatWindowsTest {

    @Test
    fun aFloatInTheActivityIsHiddenShownMovedAndRemoved() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        var bound: View? = null
        FloatWindows.newBuilder(activity).setTag("snap")
            .setLayout(R.layout.item_event_interval_hint) { bound = it }
            .setPosition(Gravity.END, 0, 100)
            .show()
        // Runs any work pending from show on the main looper before the view is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        val view = FloatWindows.getView("snap")!!
        // The layout callback receives the same inflated view that getView returns.
        assertSame(bound, view)
        assertTrue(view.isAttachedToWindow)
        assertTrue(FloatWindows.isVisible("snap"))

        FloatWindows.hideFloat("snap")
        assertFalse(FloatWindows.isVisible("snap"))
        // Hiding sets the view GONE but keeps it registered, and addFloat with true makes the same
        // tag visible again.
        assertEquals(View.GONE, view.visibility)
        FloatWindows.addFloat("snap", true)
        assertTrue(FloatWindows.isVisible("snap"))
        FloatWindows.updateFloat("snap", y = 300)
        // Only y is passed, and the stored layout params carry the new value.
        assertEquals(300, FloatWindows.getLayoutParams("snap")!!.y)

        FloatWindows.removeFloat("snap")
        assertNull(FloatWindows.getView("snap"))
        // Removing both forgets the tag and detaches the view from its window.
        assertFalse(view.isAttachedToWindow)

        // a float left open goes with its activity
        FloatWindows.newBuilder(activity).setTag("left").setLayout(R.layout.item_event_interval_hint, null).show()
        assertTrue(FloatWindows.isVisible("left"))
        // Destroying the activity must drop the float registered under left.
        controller.pause().stop().destroy()
        assertNull(FloatWindows.getView("left"))
    }

    @Test
    fun anOverlayWithoutPermissionOrALayoutIsNotShown() {
        FloatWindows.newBuilder(RuntimeEnvironment.getApplication()).setTag("overlay")
            .setLayout(R.layout.item_event_interval_hint, null)
            .setShowPattern(ShowPattern.FOREGROUND)
            .show()
        assertFalse(FloatWindows.isVisible("overlay"))
        assertNull(FloatWindows.getView("overlay"))

        // With no setLayout call, show throws, and runCatching turns that into a failure result.
        val failed = runCatching { FloatWindows.newBuilder(RuntimeEnvironment.getApplication()).setTag("none").show() }
        assertTrue(failed.isFailure)
    }
}
