/*
 * Holds the UI state of the one-key screen: the preview result and page type, which must be
 * supplied, plus agreement, dialog and loading flags and the agreement text.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_key

import androidx.compose.ui.text.AnnotatedString

import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult

data class OneKeyPageState(
    val previewResult: OneKeyPreviewResult,
    val oneKeyType: OneKeyPageType,
    val agreementAccepted: Boolean = false,// 是否同意协议
    val showProtocolDialog: Boolean = false,// 是否显示协议对话框
    val showLoading: Boolean = false,// 是否显示加载中
    val agreementString: AnnotatedString = AnnotatedString.Builder().toAnnotatedString(),
)
