/*
 * Holds the immutable UI state for the account home page.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.home

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import com.prinodex.kmpbase.common.Platform
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType

/**
 * platform and lastThirdLoginType have no defaults, so every construction must supply them, even
 * when lastThirdLoginType is null. All other fields start unchecked, empty or not loading.
 */
data class AccountHomeState(
    val checkedProtocol: Boolean = false,
    val thirdLoginTypes: List<ThirdLoginType> = emptyList(),
    val showProtocolDialog: Boolean = false,
    val clickThirdLoginType: ThirdLoginType? = null,
    val platform: Platform,
    val lastThirdLoginType: ThirdLoginType?,
    val protocolString: AnnotatedString = buildAnnotatedString {},
    val appleAuthorizationLoading: Boolean = false,
    val thirdLoginLoading: Boolean = false,
    val showLoading: Boolean = false,
)
