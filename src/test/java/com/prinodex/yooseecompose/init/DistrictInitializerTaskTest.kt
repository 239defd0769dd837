package com.prinodex.yooseecompose.init

import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.features.account.impl.ui.locale_chose.LocaleChosePageVM
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    /** The region page finds a region by its dialling code or name, exact matches first; the overseas pages' list leaves China out. */
    @Test
    fun theRegionPageFindsARegionByCodeOrName() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        PlatformEnvironmentInitializerTask.initialize(RuntimeConfig())
        DistrictInitializerTask.initialize(RuntimeConfig())
        fun found(search: String, excludeMainland: Boolean = false): List<String> {
            val page = LocaleChosePageVM(excludeMainland = excludeMainland)
            var shown = emptyList<String>()
            // The page collects the list (collectAsState) while it shows.
            val collector = CoroutineScope(Dispatchers.Main).launch { page.filterDistrictList.collect { list -> shown = list.map { it.district } } }
            page.updateSearchText(search)
            shadowOf(Looper.getMainLooper()).idle()
            collector.cancel()
            return shown
        }

        assertEquals(listOf("GB"), found("44"))
        assertEquals("CN", found("86").first())
        assertEquals("CN", found("china").first())
        assertFalse("CN" in found("86", excludeMainland = true))
    }
}
