package com.prinodex.yooseecompose.features.account.impl.ui.locale_confirm

import com.prinodex.yooseecompose.features.account.api.entities.District

/**
 * 地区确认页状态。
 *
 * showRegionMismatchTip 表示当前 IP 地区与系统当前地区不一致；
 * showMainlandUnsupportedTip 表示当前为境外版且公网 IP 与系统地区均为中国大陆；
 * displayDistrict 为当前展示的地区；
 * hasManualDistrictSelection 表示展示地区来自用户选择或初始传入。
 */
data class LocaleConfirmState(
    val showRegionMismatchTip: Boolean = false,
    val showMainlandUnsupportedTip: Boolean = false,
    val displayDistrict: District? = null,
    val hasManualDistrictSelection: Boolean = false
)
