/*
 * Checks that the app's string resources and the AppCompat library's style attributes resolve
 * under Robolectric.
 */
package com.prinodex

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceTableTest {
    @Test
    fun appAndLibraryResourcesLoad() {
        val app = RuntimeEnvironment.getApplication()
        // The expected value is app_name, the same as the resource's name.
        assertEquals("app_name", app.getString(R.string.app_name))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // obtainStyledAttributes reads from the current theme, so the theme is set first;
        // hasValue(0) is true only if colorPrimary resolved.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        assertEquals(true, activity.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary)).hasValue(0))
    }
}
