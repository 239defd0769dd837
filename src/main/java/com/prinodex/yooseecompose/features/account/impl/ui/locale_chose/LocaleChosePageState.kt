package com.prinodex.yooseecompose.features.account.impl.ui.locale_chose

/**
 * UI State that represents [LocaleChosePage]
 **/
data class LocaleChosePageState(
    val searchText: String = "",
)
