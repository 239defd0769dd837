/*
 * Holds the find-password screen's form input, district choice, agreement, dialog and loading
 * flags, and the app channel and platform.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.find_back_password

import androidx.compose.ui.text.AnnotatedString

import com.prinodex.kmpbase.common.Platform
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District

/**
 * appChannel and platform have no defaults, so every instance must supply them; the rest start
 * empty, false, null or MAIL_ID.
 */
data class FindBackPasswordState(
    val accountType: AccountType = AccountType.MAIL_ID,
    val protocolString: AnnotatedString = AnnotatedString.Builder().toAnnotatedString(),
    val emailOrId: String = "",
    val phoneNumber: String = "",
    val district: District? = null,
    val agreementAccepted: Boolean = false,
    val showProtocolDialog: Boolean = false,
    val showLoading: Boolean = false,
    val appChannel: AppChannel,
    val platform: Platform
)
