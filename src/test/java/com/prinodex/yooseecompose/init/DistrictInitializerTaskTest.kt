package com.prinodex.yooseecompose.init

import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The runtime's district step loads files/CountryCode.json; with no app config the
 * mainland channel maps every pick to China. */
@RunWith(RobolectricTestRunner::class)
class DistrictInitializerTaskTest {
    @Test
    fun districtStepLoadsTheListAndMatchesByRegion() {
        initializePlatformContext(RuntimeEnvironment.getApplication()) // as the application does at start
        // The runtime's first step gives the account store its provider (the store is made at its first read, once for the JVM)
        // and sets the app config, none here.
        PlatformEnvironmentInitializerTask.initialize(RuntimeConfig())
        DistrictInitializerTask.initialize(RuntimeConfig())

        val districts = DistrictManager.districts.value
        assertTrue(districts.any { it.district == "CN" && it.districtCode == 86 })
        assertTrue(DistrictManager.defaultDistrict.value in districts)
        val us = districts.first { it.district == "US" }
        assertEquals(DistrictManager.getChinaDistrict(), DistrictManager.findMatchingDistrict(us))
    }
}
