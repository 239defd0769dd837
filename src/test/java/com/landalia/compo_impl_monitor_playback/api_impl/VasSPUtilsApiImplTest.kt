/*
 * Checks the tip-close record: CloudServiceUtils treats the cloud tip as expired until
 * IVasSPUtilsApi saves a close time for a device and page type. Saving for one type leaves the
 * other types of the same device still expired.
 */
package com.landalia.compo_impl_monitor_playback.api_impl

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.vas.CloudServiceUtils
import com.landalia.api_monitor_playback.api.IVasSPUtilsApi
import com.landalia.contact.Contact
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VasSPUtilsApiImplTest {

    @Test
    fun aClosedCloudTipStaysAwayForADayForThatDeviceAndPageOnly() {
        val context = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = context
        val contact = Contact().apply { contactId = "3120002" }
        val type = IVasSPUtilsApi.TYPE_CLOUD_PLAYBACK
        // Nothing has been saved yet for this device and type, so the tip counts as expired.
        assertTrue(CloudServiceUtils.isCloudTimeExpired(context, contact, type))

        // The write goes through the registry's API and the read goes through CloudServiceUtils,
        // so the two must share the same stored record.
        ServiceLocator.getInstance().getService(IVasSPUtilsApi::class.java)!!
            .saveCloudTipCloseTime(context, contact.contactId, type)

        assertFalse(CloudServiceUtils.isCloudTimeExpired(context, contact, type))
        // This is the same device with another page type, and it is still expired: the saved time
        // is keyed by type as well as by device.
        assertTrue(CloudServiceUtils.isCloudTimeExpired(context, contact, IVasSPUtilsApi.TYPE_NORMAL_MONITOR))
    }
}
