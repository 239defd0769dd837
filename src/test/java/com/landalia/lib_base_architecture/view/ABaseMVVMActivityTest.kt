package com.landalia.lib_base_architecture.view

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import uievent.PageJumpData

@RunWith(RobolectricTestRunner::class)
class ABaseMVVMActivityTest {
    /**
     * The placeholder screen builds its view model through the base class, which then opens the
     * pages the view model asks for and finishes when it posts true (false keeps it open).
     */
    @Test
    fun viewModelEventsReachTheActivity() {
        val activity = Robolectric.buildActivity(PlaceHolderActivity::class.java).setup().get()
        val vm = activity.mViewModel

        val page = Intent(activity, PlaceHolderActivity::class.java)
        vm.pageJumpData.value = PageJumpData(page)
        assertEquals(page.component, shadowOf(activity).nextStartedActivity.component)

        vm.finishActivityLD.value = false
        assertFalse(activity.isFinishing)
        vm.finishActivityLD.value = true
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
