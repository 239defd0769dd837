package com.landalia.device_setting

import android.content.Intent
import android.view.View
import app.app.AppBuildInfo
import com.landalia.contact.Contact
import com.prinodex.impl_main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The G camera's guard pages, started by their intents with the camera. */
@RunWith(RobolectricTestRunner::class)
class GuardPagesTest {
    /**
     * JUnit creates a new instance of the test class for each test, so every test gets its own
     * fresh copy of this Contact.
     */
    private val camera = Contact().apply { contactId = "7654321"; contactName = "Garden"; contactPassword = "123" }

    @Test
    fun theGuardSettingsPageShowsItsModesAndGoesBack() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // setup() runs create, start and resume, so the assertions below see the page as it is
        // once it is resumed.
        val page = Robolectric.buildActivity(GuardSetActivity::class.java,
            Intent(app, GuardSetActivity::class.java).putExtra("mContact", camera)).setup().get()

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.Ec)!!.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.Wb)!!.visibility)
        page.findViewById<View>(R.id.G)!!.performClick()
        assertTrue(page.isFinishing)
    }

    /** Save tapped before the camera's settings came (the first load timed out): nothing is sent and the page stays. */
    @Test
    fun savingBeforeTheSettingsCameKeepsThePage() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        val page = Robolectric.buildActivity(GuardSetActivity::class.java,
            Intent(app, GuardSetActivity::class.java).putExtra("mContact", camera)).setup().get()

        // No camera is registered for 7654321, so no settings can arrive before this click.
        page.findViewById<View>(R.id.Xt)!!.performClick()
        assertFalse(page.isFinishing)
    }

    @Test
    fun theGuardPlanPageShowsItsListAndGoesBack() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        val page = Robolectric.buildActivity(GuardPlanActivity::class.java,
            Intent(app, GuardPlanActivity::class.java).putExtra("mContact", camera)).setup().get()

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.o0)!!.visibility)
        page.findViewById<View>(R.id.G)!!.performClick()
        // The same click on the G view is expected to finish GuardPlanActivity, as it does
        // GuardSetActivity.
        assertTrue(page.isFinishing)
    }
}
