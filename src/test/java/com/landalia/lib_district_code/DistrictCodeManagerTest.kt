/*
 * Checks which district list DistrictCodeManager loads for the locale that each test sets through
 * Robolectric qualifiers. It also checks which current district DistrictCodeUtils picks from that
 * list. Before each test the application is set and the cached singleton is cleared, so each test
 * loads the list for its own locale.
 */
package com.landalia.lib_district_code

import app.app.AppBuildInfo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The district list the app loads at start (from the asset of the user's language) and the current district. */
@RunWith(RobolectricTestRunner::class)
class DistrictCodeManagerTest {

    @Before
    fun fresh() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // Without this reset, the manager built by an earlier test under another locale would be
        // reused, along with its list.
        DistrictCodeManager.instance = null
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun loadsTheOverseaListAndFindsTheCurrentDistrict() {
        assertEquals("China", DistrictCodeManager.getInstance().getChinaDistrict().districtName)
        // Under en-US the current district found has code "1".
        assertEquals("1", DistrictCodeUtils.getCurrentDistrict().districtCode)
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun simplifiedChineseLoadsTheChineseList() {
        assertEquals("中国", DistrictCodeManager.getInstance().getChinaDistrict().districtName)
    }

    @Test
    @Config(qualifiers = "en-rBQ")
    fun aTerritoryTakesTheCodeOfItsCountry() {
        // Under en-BQ the current district comes out as "NL".
        assertEquals("NL", DistrictCodeUtils.getCurrentDistrict().district)
    }
}
