package com.landalia.lib_district_code

import org.junit.Assert.assertEquals
import org.junit.Test

/** The region picker's order and index: districts sort by pinyin and group under their initial. */
class DistrictCodeListTest {
    private fun bean(name: String) = DistrictCodeList.DistrictCodeBean().apply { districtName = name }

    @Test
    fun districtsSortByPinyinAndGroupByInitial() {
        val sorted = listOf("上海", "澳门", "北京").map(::bean).sorted().map { it.districtName }
        assertEquals(listOf("澳门", "北京", "上海"), sorted)

        val index = DistrictNameIndex()
        assertEquals("B", index.toNameInitial("北京"))
        assertEquals("?", index.toNameInitial("other"))
        assertEquals("?", index.toNameInitial("+86"))
    }
}
