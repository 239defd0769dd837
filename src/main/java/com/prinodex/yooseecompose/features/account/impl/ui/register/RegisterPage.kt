/*
 * Builds the Compose registration screen: a back-arrow title bar, a gradient background with a
 * corner image, an optional account-type switcher, an email or phone field, an agreement row and a
 * submit button. RegisterPage applies the theme and obtains a RegisterVM. RegisterBody collects
 * that VM's uiState and passes it to the stateless RegisterPageContent as plain values, along with
 * callbacks that forward to the VM. Submitting registers only once the agreement is accepted;
 * otherwise the protocol dialog opens, and agreeing there accepts the agreement, closes the dialog
 * and submits. A loading overlay covers the page while the default account type loads or a code is
 * being sent.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.register

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.common.ext.isEmail
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.Black_40
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.IconEmail
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA1778
import com.prinodex.kmpbase.resource.text.AA1779
import com.prinodex.kmpbase.resource.text.AA202
import com.prinodex.kmpbase.resource.text.AA3384
import com.prinodex.kmpbase.resource.text.AA3389
import com.prinodex.kmpbase.resource.text.AA483
import com.prinodex.kmpbase.resource.text.AA90
import com.prinodex.kmpbase.resource.text.AA942
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.kmpbase.uiwidget.PrinodexCheckBox
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.ui.home.widgets.ProtocolEnum

import zaldatro.accountTypeSelector
import zaldatro.BlueButton
import zaldatro.countryCodeField
import zaldatro.labeledField

import protocol.dialog.ProtocolDialog

/**
 * 注册页面：选择账号类型并输入邮箱或手机号后提交注册。
 */
@Composable
fun RegisterPage(
    district: District,
    enabled: Boolean = false,
    vm: RegisterVM = viewModel {
        // The factory lambda runs only when no RegisterVM exists yet in the current
        // ViewModelStoreOwner, so district and enabled (passed on as emailOnly) are read once;
        // later changes to these parameters do not reach an existing VM.
        RegisterVM(
            district = district,
            emailOnly = enabled,
        )
    },
    back: () -> Unit,
    onRegisterVerified: (AccountType, String, District) -> Unit,
) {
    PrinodexTheme {
        RegisterScaffold(
            vm = vm,
            onBack = back,
            onRegisterVerified = onRegisterVerified,
        )
    }
}

@Composable
private fun RegisterScaffold(
    vm: RegisterVM,
    onBack: () -> Unit,
    onRegisterVerified: (AccountType, String, District) -> Unit,
) {
    // The second content parameter is ignored; only the scaffold padding is forwarded so the body
    // can apply it itself under edge-to-edge layout.
    PrinodexScaffold(
        vm = vm,
        edgeToEdge = true,
        topBar = {
            RegisterTopBar(onBack = onBack)
        },
    ) { padding, _ ->
        RegisterBody(
            vm = vm,
            onRegisterVerified = onRegisterVerified,
            padding = padding,
        )
    }
}

@Composable
private fun RegisterTopBar(onBack: () -> Unit) {
    // A transparent container keeps the bar from painting its own background over the page.
    AppTitle(
        vector = PrinodexIcons.IconBack,
        onBack = onBack,
        containerColor = Colors.Transparent,
    )
}

@Composable
private fun RegisterBody(
    vm: RegisterVM,
    onRegisterVerified: (AccountType, String, District) -> Unit,
    padding: PaddingValues,
) {
    // Each new state emitted by the VM recomposes this body, so the onSubmit lambda below always
    // checks the latest agreementAccepted value.
    val state by vm.uiState.collectAsState()

    // Children stack in declaration order: the decorative image, then the form, then the loading
    // overlay, then the protocol dialog on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFFF3F5FB),
                        Color(0xFFF4FAFF),
                    ),
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is purely decorative, so it has a null contentDescription and is pinned to the
        // top-end corner behind the form.
        Image(
            bitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(240.dp, 260.dp),
        )

        RegisterPageContent(
            state = state,
            contentPadding = padding,
            onAccountTypeChange = { vm.selectAccountType(it) },
            onAccountChange = { vm.updateAccount(it) },
            onAgreementToggle = { vm.toggleAgreement() },
            onProtocolClick = { vm.openProtocolWebView(it) },
            onSubmit = {
                if (state.agreementAccepted) {
                    // onRegisterVerified is not called here; it is handed to the VM, which decides
                    // when to invoke it with the account type, account and district.
                    vm.submitRegister(onRegisterVerified)
                } else {
                    // 未勾选协议时弹出协议对话框
                    vm.updateShowProtocolDialog(true)
                }
            },
        )

        // The overlay shows while either flag is true. In the dialog below, the agree action sets
        // the agreement before calling submitRegister, so the VM sees it as accepted when the
        // request starts.
        if (state.isLoadingDefaultAccountType || state.isSendingCode) {
            LottieLoadingOverlay()
        }

        // 协议对话框：同意后勾选协议并提交注册
        ProtocolDialog(
            visible = state.showProtocolDialog,
            text = buildAgreementText { vm.openProtocolWebView(it) },
            agree = {
                vm.updateAgreementAccepted(true)
                vm.updateShowProtocolDialog(false)
                vm.submitRegister(onRegisterVerified)
            },
            disAgree = { vm.updateShowProtocolDialog(false) },
        )
    }
}

/**
 * Takes only state and callbacks, so it can be shown without a VM. districtCode falls back to 86
 * when state.district is null, and the country-code field shows that value.
 */
@Composable
internal fun RegisterPageContent(
    state: RegisterState,
    contentPadding: PaddingValues,
    onAccountTypeChange: (AccountType) -> Unit,
    onAccountChange: (String) -> Unit,
    onAgreementToggle: () -> Unit,
    onProtocolClick: (ProtocolEnum) -> Unit,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
    districtCode: Int = state.district?.districtCode ?: 86,
) {
    // Counts how many account types are usable, from 0 to 2; for example, email usable and phone
    // not gives 1, which hides the type switcher.
    val supportedCount = listOf(state.canUseEmail, state.canUsePhone).count { it }
    // Email needs a value that passes isEmail, while phone only needs a non-blank value with no
    // format check. For example, PHONE with currentAccount "  " gives false. Submission is also
    // blocked while the default type loads or a code is being sent, which prevents a second
    // request.
    val canSubmit = when (state.accountType) {
        AccountType.MAIL_ID ->
            state.canUseEmail && state.currentAccount.isEmail()
        AccountType.PHONE ->
            state.canUsePhone && state.currentAccount.isNotBlank()
    } && supportedCount > 0 && !state.isLoadingDefaultAccountType && !state.isSendingCode
    // The controller can be null, so hiding the keyboard on click uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(contentPadding),
    ) {
        // weight(1f) gives this column the remaining height, which lets the weighted Spacer
        // further down push the agreement row and the button to the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 20.dp),
        ) {
            Spacer(Modifier.height(40.dp))

            Text(
                text = PrinodexString.text("注册") { AA202 },
                color = Colors.Black_90,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 34.sp,
            )

            // The hint follows the selected account type, so switching types changes both the hint
            // and the field shown below.
            val hint = if (state.accountType == AccountType.MAIL_ID) {
                PrinodexString.text("请输入邮箱") { AA942 }
            } else {
                PrinodexString.text("请输入手机号码") { AA90 }
            }
            Text(
                text = hint,
                modifier = Modifier.padding(top = 4.dp),
                color = Colors.Black_60,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )

            // The switcher appears only when both types are usable. Otherwise a single 29.dp
            // spacer stands in for the 29.dp + 48.dp + 30.dp block.
            if (supportedCount > 1) {
                Spacer(Modifier.height(29.dp))

                accountTypeSelector(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    accountType = state.accountType,
                    onValueChange = onAccountTypeChange,
                    emailText = PrinodexString.text("邮箱") { AA3384 },
                )

                Spacer(Modifier.height(30.dp))
            } else {
                // 可用类型不足两种时只加间距，不显示切换器
                Spacer(Modifier.height(29.dp))
            }

            // 邮箱输入框
            if (state.accountType == AccountType.MAIL_ID && state.canUseEmail) {
                // A field is shown only when the selected type is also usable. If accountType
                // points at an unusable type, no field appears and canSubmit stays false.
                labeledField(
                    value = state.currentAccount,
                    placeholder = PrinodexString.text("邮箱") { AA3384 },
                    icon = PrinodexIcons.IconEmail,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    onValueChange = onAccountChange,
                )
            }
            // 手机号输入框
            else if (state.accountType == AccountType.PHONE && state.canUsePhone) {
                // Shows districtCode as the country prefix next to the phone input; the typed text
                // goes to onAccountChange.
                countryCodeField(
                    value = state.currentAccount,
                    code = districtCode,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    onValueChange = onAccountChange,
                )
            }

            // Absorbs all free vertical space so the agreement row and the button sit at the
            // bottom of the column.
            Spacer(Modifier.weight(1f))

            RegisterAgreementRow(
                checked = state.agreementAccepted,
                onToggle = onAgreementToggle,
                onProtocolClick = onProtocolClick,
            )

            Spacer(Modifier.height(20.dp))

            // 键盘弹起时按钮跟着上移
            val imeHeight = WindowInsets.ime.getBottom(LocalDensity.current)
            // The IME bottom inset is read in pixels and converted to dp. The negative offset
            // lifts the button by the keyboard height, but offset only moves where the button is
            // drawn, not the layout, so the content above is not moved and may be overlapped.
            val imeDp = with(LocalDensity.current) { imeHeight.toDp() }

            BlueButton(
                text = PrinodexString.text("注册") { AA202 },
                enabled = canSubmit,
                modifier = Modifier
                    .offset(y = -imeDp)
                    .fillMaxWidth()
                    .height(48.dp),
                onClick = {
                    keyboardController?.hide()
                    onSubmit()
                },
            )

            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * 协议勾选行：勾选框 + 协议文本，点击整行切换勾选状态。
 */
@Composable
private fun RegisterAgreementRow(
    checked: Boolean,
    onToggle: () -> Unit,
    onProtocolClick: (ProtocolEnum) -> Unit,
) {
    val agreementText = buildAgreementText(onProtocolClick)
    // The whole row toggles the agreement. The clip gives the click ripple rounded corners, and
    // Top alignment keeps the checkbox level with the first line of wrapped text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onToggle),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val size = 20.dp
        // The new checked value passed to onCheckedChange is ignored and onToggle is called
        // instead, so the VM decides the new value, the same as for a tap on the row.
        PrinodexCheckBox(
            checked = checked,
            onCheckedChange = { onToggle() },
            size = DpSize(size, size),
        )

        Spacer(Modifier.width(8.dp))

        // lineHeight is the 20.dp checkbox size converted to sp, so the first text line is as tall
        // as the checkbox and the two line up.
        Text(
            text = agreementText,
            color = Colors.Black_40,
            fontSize = 12.sp,
            lineHeight = with(LocalDensity.current) { size.toSp() },
        )
    }
}

/**
 * Builds the agreement sentence: a prefix, a user-agreement link, a joining word and a
 * privacy-policy link. Each link reports its own ProtocolEnum to onProtocolClick. The same text is
 * used by the agreement row and by the protocol dialog.
 */
internal fun buildAgreementText(
    onProtocolClick: (ProtocolEnum) -> Unit,
) = buildAnnotatedString {
    withStyle(SpanStyle(color = Colors.Black_40)) {
        append(PrinodexString.text("我已阅读并同意") { AA483 })
        append(" ")
    }
    // LinkAnnotation.Clickable calls the listener when tapped instead of opening a URL; the string
    // tag only labels the annotation.
    withLink(
        link = LinkAnnotation.Clickable(
            tag = "USER_AGREEMENTURL",
            styles = TextLinkStyles(style = SpanStyle(color = Color(0xFF2976FF))),
            linkInteractionListener = {
                onProtocolClick(ProtocolEnum.USER_AGREEMENTURL)
            },
        ),
    ) {
        append(PrinodexString.text("《用户协议》") { AA1778 })
    }
    // The joining word is padded with spaces on both sides so it does not run into the two link
    // texts.
    withStyle(SpanStyle(color = Colors.Black_40)) {
        append(" ")
        append(PrinodexString.AA3389)
        append(" ")
    }
    withLink(
        link = LinkAnnotation.Clickable(
            tag = "PRIVACY_POLICYURL",
            styles = TextLinkStyles(style = SpanStyle(color = Color(0xFF2976FF))),
            linkInteractionListener = {
                onProtocolClick(ProtocolEnum.PRIVACY_POLICYURL)
            },
        ),
    ) {
        append(PrinodexString.text("《隐私协议》") { AA1779 })
    }
}
