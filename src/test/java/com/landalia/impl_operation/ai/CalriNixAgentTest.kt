/*
 * Checks that ICalriNixAgentApi starts CalriNixAgentActivity only when the access id is numeric
 * after trimming. "abc" and a blank id start nothing, while " 12345 " starts the activity with
 * extra_access_id set to "12345".
 */
package com.landalia.impl_operation.ai

import app.componentlocator.ServiceLocator
import com.landalia.api_operation.api.ICalriNixAgentApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalriNixAgentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theAgentPageOpensOnlyForANumericAccessId() {
        val api = ServiceLocator.getInstance().getService(ICalriNixAgentApi::class.java)
        api.startCalriNixAgentActivity(app, "abc", null, null)
        api.startCalriNixAgentActivity(app, "  ", null, null)
        // A null result means neither of the two rejected calls queued an activity.
        assertNull(shadowOf(app).nextStartedActivity)
        api.startCalriNixAgentActivity(app, " 12345 ", "s1", "dev1")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CalriNixAgentActivity::class.java.name, intent.component?.className)
        // The extra holds the id with its surrounding spaces removed.
        assertEquals("12345", intent.getStringExtra("extra_access_id"))
    }
}
