/*
 * Shows two texts through Toaster and reads each from the TextView with id viewIdMain. The second
 * text is read from the first toast's view, so the test passes only if Toaster reuses that toast
 * and updates its text.
 */
package app.toast

import android.widget.TextView
import app.app.AppBuildInfo
import com.landalia.lib_utils.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToasterTest {

    @Test
    fun showsTheTextInTheAppToastLayoutAndReusesTheToast() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        Toaster.showShortText("Saved")
        val toast = ShadowToast.getLatestToast()
        assertEquals("Saved", toast.view!!.findViewById<TextView>(R.id.viewIdMain)!!.text.toString())

        Toaster.showShortText("Deleted")
        // toast still refers to the toast captured after the first call, not to a newly fetched
        // latest toast.
        assertEquals("Deleted", toast.view!!.findViewById<TextView>(R.id.viewIdMain)!!.text.toString())
    }
}
