/*
 * Builds the password-recovery screen in Compose, where the user picks email or phone, picks a
 * district, enters an account and requests a verification code. FindBackPasswordPage gets or
 * creates a FindBackPasswordVM, passes any district chosen elsewhere into it, and hosts the form
 * inside PrinodexScaffold with a back-only top bar. FindBackPasswordContent collects each of the
 * VM's state flows, so every VM update recomposes the form. Sending is gated: if the agreement is
 * not accepted, a protocol dialog opens first, and accepting it records consent, closes the dialog
 * and sends. While loading, the button is disabled and an overlay covers the page.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.find_back_password

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.*
import androidx.lifecycle.viewmodel.compose.viewModel

import kotlinx.coroutines.launch

import zaldatro.accountTypeSelector
import zaldatro.BlueButton
import zaldatro.countryCodeField
import zaldatro.districtSelector
import zaldatro.labeledField

import protocol.dialog.ProtocolDialog

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.common.isIos
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.IconEmail
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.AA201
import com.prinodex.kmpbase.resource.text.AA3384
import com.prinodex.kmpbase.resource.text.AA90
import com.prinodex.kmpbase.resource.text.AA942
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District

/**
 * Entry point of the screen; district picking happens outside it, so the caller opens the picker
 * through onLocaleClick and feeds the result back through selectedDistrict.
 */
@Composable
fun FindBackPasswordPage(
    selectedDistrict: District?,
    onSendSuccess: (AccountType, String, String) -> Unit,
    onLocaleClick: (District?) -> Unit,
    /** 请求选择的验证方式 */
    accountType: AccountType? = null,
    initialEmailOrId: String? = null,
    agreementAccepted: Boolean = false,
    vm: FindBackPasswordVM = viewModel {
        // The viewModel factory only runs when no VM is stored yet for this owner, so later
        // changes to accountType, initialEmailOrId, agreementAccepted or onSendSuccess do not
        // reach an existing VM.
        FindBackPasswordVM(
            onSendSuccess = onSendSuccess,
            initialAccountType = accountType,
            initialAccount = initialEmailOrId,
            initialAgreementAccepted = agreementAccepted,
        )
    },
    back: () -> Unit,
) {
    // Keyed on selectedDistrict, so it reruns only when the caller passes a different district; a
    // null value is skipped and the VM keeps the district it already holds.
    LaunchedEffect(selectedDistrict) {
        if (selectedDistrict != null) {
            vm.updateDistrict(selectedDistrict)
        }
    }
    // The scaffold hands the same VM back to the content lambda together with the padding it
    // computed, which the content uses for its top and bottom insets.
    PrinodexScaffold(
        vm = vm,
        topBar = { FindBackPasswordTopBar(back = back) },
    ) { padding, vm ->
        FindBackPasswordContent(
            padding = padding,
            vm = vm,
            onLocaleClick = onLocaleClick,
        )
    }
}

@Composable
private fun FindBackPasswordContent(
    padding: PaddingValues,
    vm: FindBackPasswordVM,
    onLocaleClick: (District?) -> Unit,
) {
    // Each collectAsState subscribes to a VM flow, and any new value recomposes this function.
    val accountType by vm.accountType.collectAsState()
    val district by vm.district.collectAsState()
    val emailOrId by vm.emailOrId.collectAsState()
    val phoneNumber by vm.phoneNumber.collectAsState()
    val agreementAccepted by vm.agreementAccepted.collectAsState()
    val protocolString by vm.protocolString.collectAsState()
    val showProtocolDialog by vm.showProtocolDialog.collectAsState()
    val showLoading by vm.showLoading.collectAsState()
    val channel by vm.appChannel.collectAsState()
    val platform by vm.platform.collectAsState()

    // True only on iOS builds of the MAIN_LAND channel, where the district selector below is
    // disabled; remembered per channel and platform pair.
    val isIosAndMainLandChannel = remember(channel, platform) {
        channel == AppChannel.MAIN_LAND && platform.isIos
    }

    val controller = LocalSoftwareKeyboardController.current

    /** 软键盘高度 */
    val imeHeight by animateDpAsState(
        with(LocalDensity.current) {
            // The bottom IME inset is read in pixels and converted to dp; it is 0 while the
            // keyboard is hidden, and the animation makes the layout follow it smoothly.
            WindowInsets.ime.getBottom(this).toDp()
        },
        label = "软键盘高度"
    )
    // Bottom padding supplied by the scaffold; it is subtracted from the keyboard height below so
    // the same inset is not counted twice.
    val navigationBottomHeight = padding.calculateBottomPadding()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFFF3F5FB),
                        Color(0xFFF4FAFF),
                    )
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // 右上角的装饰图片
        Image(
            Drawables.Account.icon_chose_locale_top_bg.toBitmap(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(240.dp, 260.dp),
        )

        val scrollState = rememberScrollState()
        val scope = rememberCoroutineScope()
        // 软键盘弹出时滚动到底部
        if (imeHeight > 0.dp) {
            // This runs in the composition body, so every recomposition with a positive animated
            // height launches another scroll to the current maxValue, which keeps the button in
            // view while the keyboard spacer grows.
            scope.launch {
                scrollState.scrollTo(scrollState.maxValue)
            }
        }
        // Scrolling is enabled only while the keyboard is up; otherwise the layout is fixed and
        // the weighted spacer places the button near the bottom.
        Column(
            modifier = Modifier
                .padding(
                    top = padding.calculateTopPadding()
                )
                .fillMaxSize()
                .verticalScroll(
                    state = scrollState,
                    enabled = imeHeight > 0.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = PrinodexString.text("找回密码") { AA201 },
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 40.dp,
                        end = 20.dp,
                    )
                    .fillMaxWidth(),
                color = Colors.Black_90,
                fontSize = 30.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // PHONE shows the phone prompt; any other type falls through to the email prompt.
            Text(
                text = if (accountType == AccountType.PHONE) PrinodexString.text("请输入手机号码") { AA90 } else PrinodexString.text("请输入邮箱") { AA942 },
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 8.dp,
                        end = 20.dp,
                    )
                    .fillMaxWidth(),
                color = Colors.Black_60,
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.height(30.dp))
            Column(
                Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Picking a type calls vm.updateAccountType, which switches both the subtitle
                // above and the input field shown by AnimatedContent below.
                accountTypeSelector(
                    Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                        )
                        .fillMaxWidth()
                        .height(48.dp),
                    accountType = accountType,
                    onValueChange = vm::updateAccountType,
                    emailText = PrinodexString.text("邮箱") { AA3384 },
                )
                Spacer(modifier = Modifier.height(30.dp))
                // The selected value is ignored: the callback just reports the current district
                // through onLocaleClick, and the chosen district comes back through
                // selectedDistrict.
                districtSelector(
                    district = district,
                    enabled = isIosAndMainLandChannel.not(),
                    onValueChange = {
                        onLocaleClick(district)
                    },
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                        )
                        .fillMaxWidth()
                        .height(60.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            // Cross-fades between the two inputs (220 ms in, 180 ms out) inside a fixed 60 dp
            // slot, so switching fields does not move the button.
            AnimatedContent(
                targetState = accountType,
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        end = 20.dp,
                    )
                    .fillMaxWidth()
                    .height(60.dp),
                transitionSpec = {
                    fadeIn(animationSpec = tween(220), initialAlpha = 0.0f) togetherWith
                            fadeOut(animationSpec = tween(180), targetAlpha = 0.0f)
                }
            ) { accountTypeValue ->
                when (accountTypeValue) {
                    AccountType.MAIL_ID -> {
                        labeledField(
                            value = emailOrId,
                            placeholder = PrinodexString.text("邮箱") { AA3384 },
                            icon = PrinodexIcons.IconEmail,
                            onValueChange = vm::updateEmailOrId,
                        )
                    }

                    AccountType.PHONE -> {
                        countryCodeField(
                            value = phoneNumber,
                            code = district?.districtCode ?: 86,
                            onValueChange = vm::updatePhoneNumber,
                        )
                    }
                }
            }
            // weight(1f) takes whatever height the column has left, pushing the button and the
            // spacers under it toward the bottom.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
            )
            BlueButton(
                PrinodexString.text("找回密码") { AA201 },
                enabled = when (accountType) {
                    AccountType.MAIL_ID -> emailOrId.isNotBlank()
                    AccountType.PHONE -> phoneNumber.isNotBlank()
                } && !showLoading,
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        end = 20.dp,
                        top = 36.dp,
                    )
                    .fillMaxWidth()
                    .height(48.dp),
                onClick = {
                    // 隐藏键盘
                    controller?.hide()
                    if (!agreementAccepted) {
                        // Without consent the click ends here after opening the dialog; the send
                        // then happens only from the dialog's agree action.
                        vm.updateShowProtocolDialog(show = true)
                        return@BlueButton
                    }
                    vm.sendVerifyCode()
                },
            )
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            Box(contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier.height(max(30.dp, imeHeight - navigationBottomHeight))
                )
            }
            // Clears the scaffold's bottom padding plus 8 dp, so the last content sits above that
            // area.
            Spacer(
                modifier = Modifier.height(
                    navigationBottomHeight + 8.dp
                )
            )
        }
    }
    // Drawn after the main Box, so it sits above the form. Agree records consent, closes the
    // dialog and sends, in that order; disagree only closes it, so the next button tap shows the
    // dialog again.
    ProtocolDialog(
        visible = showProtocolDialog,
        text = protocolString,
        agree = {
            vm.updateAgreementAccepted(accepted = true)
            vm.updateShowProtocolDialog(show = false)
            vm.sendVerifyCode()
        },
        disAgree = {
            vm.updateShowProtocolDialog(show = false)
        },
    )
    // Placed last so it draws over both the form and the dialog.
    if (showLoading) {
        LottieLoadingOverlay()
    }
}

/**
 * Transparent container so the gradient background shows behind the back icon.
 */
@Composable
private fun FindBackPasswordTopBar(back: () -> Unit) {
    AppTitle(
        vector = PrinodexIcons.IconBack,
        onBack = back,
        containerColor = Colors.Transparent,
    )
}
