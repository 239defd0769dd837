/*
 * Serves a searchable district list: updateSearchText changes the state's searchText, and
 * combining it with DistrictManager.districts yields a ranked list that can leave out "CN", while
 * the checked district prefers the constructor default.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.locale_chose

import com.prinodex.kmpbase.architecture.StateViewModel
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class LocaleChosePageVM(
    private val defaultDistrict: District? = null,
    private val excludeMainland: Boolean = false,
) : StateViewModel<LocaleChosePageState>() {
    
    override fun initState(): LocaleChosePageState {
        return LocaleChosePageState()
    }
    
    val searchText = selectStateFlow { it.searchText }
    
    /**
     * A non-null constructor default always overrides DistrictManager's value.
     */
    val checkedDistrict = DistrictManager.defaultDistrict.map { d ->
        defaultDistrict ?: d
    }
    
    val filterDistrictList = combine(
        DistrictManager.districts,
        searchText
    ) { list, searchText ->
        val base = if (excludeMainland) {
            list.filterNot { it.district.equals("CN", ignoreCase = true) }
        } else {
            list
        }
        // Only a truly empty search skips filtering; spaces-only text gives key "", which every
        // field starts with, so every district of base is still returned.
        if (searchText.isEmpty()) return@combine base
        val key = searchText.trim().lowercase()
        // 收集匹配项
        val exact = mutableListOf<District>()
        val pre = mutableListOf<District>()
        val contain = mutableListOf<District>()
        base.forEach { d ->
            val fields = if (key.any { !it.isDigit() }) {
                listOf(
                    d.districtNames.zh_hant,
                    d.districtNames.en,
                    d.districtNames.zh_hans,
                    d.district
                )
            } else listOf(d.districtCode.toString())
            val lowerFields = fields.map { it.lowercase() }
            when {
                // The first matching bucket wins and base order is kept within each bucket; key
                // "ca" puts a field "ca" in exact and a field "canada" in pre.
                lowerFields.any { it == key } -> exact += d
                lowerFields.any { it.startsWith(key) } -> pre += d
                lowerFields.any { it.contains(key) } -> contain += d
            }
        }
        exact + pre + contain
    }
    
    fun updateSearchText(searchText: String) {
        updateState { copy(searchText = searchText) }
    }
}
