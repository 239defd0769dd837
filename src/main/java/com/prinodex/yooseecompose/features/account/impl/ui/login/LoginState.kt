/*
 * Holds the immutable UI state of the login screen: account type, typed credentials, district,
 * agreement and dialog flags, and the current channel and platform.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.login

import androidx.compose.ui.text.AnnotatedString
import com.prinodex.kmpbase.common.Platform
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District

/**
 * appChannel and platform have no defaults, so every instance must supply both; protocolString
 * starts as an empty annotated string.
 */
data class LoginState(
    val accountType: AccountType = AccountType.MAIL_ID,
    val protocolString: AnnotatedString = AnnotatedString.Builder().toAnnotatedString(),
    val emailOrId: String = "",
    val phoneNumber: String = "",
    val district: District? = null,// 分区号
    val password: String = "",
    val agreementAccepted: Boolean = false,// 是否同意协议
    val showProtocolDialog: Boolean = false,// 是否显示协议对话框
    val showLoading: Boolean = false,// 是否显示加载中
    val appChannel: AppChannel,
    val platform: Platform,
    val clickSloganTimes: Int = 0, // 点击标语次数
    val errorDialogInfo: String = "", // 错误对话框信息
)
