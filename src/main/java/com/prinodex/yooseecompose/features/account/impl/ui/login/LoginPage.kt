/*
 * Renders the account login screen, where LoginVM holds the form state as flows that the page
 * collects and every field edit is passed back through the view model's update methods. District
 * and password-reset results arriving as parameters are handed to the view model in launched
 * effects. The scaffold content then builds a form of account type, district, account field and
 * password, followed by the agreement row, login button and forgot-password link. Login starts
 * only once the agreement is accepted, either straight from the button or through the protocol
 * dialog's confirm path. Errors and loading are shown as a dialog and an overlay.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.login

import zaldatro.BlueButton
import zaldatro.accountTypeSelector
import zaldatro.countryCodeField
import zaldatro.districtSelector
import zaldatro.labeledField
import zaldatro.textInput
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onLayoutRectChanged
import androidx.compose.ui.platform.LocalAutofillManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.tracking.LoginForgotPasswordButtonClick
import com.prinodex.kmpbase.common.isIos
import com.prinodex.kmpbase.common.tracking.TrackingDataSender
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.Black_40
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.text.AA3379
import com.prinodex.kmpbase.resource.text.AA491
import com.prinodex.kmpbase.resource.text.AA76
import com.prinodex.kmpbase.resource.text.AA96
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.text.toLanguage
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.kmpbase.uiwidget.PrinodexCheckBox
import com.prinodex.kmpbase.uiwidget.dialog.PrinodexCommDialog
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingSuccessResult
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import kotlinx.coroutines.launch
import protocol.dialog.ProtocolDialog

/**
 * Back navigation and the forgot-password flow are left to the caller through the back and
 * clickForgotPwd callbacks. The district row also hands its selection to the caller through
 * onDistrictSelected rather than changing it here.
 */
@Composable
fun LoginPage(
    district: District? = null,
    result: PasswordSettingSuccessResult? = null,
    onLoginSuccess: () -> Unit = {},
    vm: LoginVM = viewModel {
        // The viewModel factory runs only when no LoginVM exists yet for the current owner, so
        // later recompositions keep the same instance and its state. On first creation it is
        // seeded with the current default district value.
        LoginVM(DistrictManager.defaultDistrict.value, onLoginSuccess)
    },
    clickForgotPwd: (AccountType, String?) -> Unit,
    back: () -> Unit,
    onDistrictSelected: (District?) -> Unit = {}
) {
    // Keyed on vm and district, so the effect reruns whenever a new district arrives; a null
    // district leaves the view model's current district untouched.
    LaunchedEffect(vm, district) {
        district?.let {
            vm.updateDistrict(it)
        }
    }

    // A non-null reset result is passed to the view model once per distinct result value, because
    // the effect restarts only when vm or result changes.
    LaunchedEffect(vm, result) {
        result?.let {
            vm.onResetPasswordSuccess(it)
        }
    }

    PrinodexScaffold(
        vm = vm,
        edgeToEdge = true,
        topBar = {
            AppTitle(
                vector = PrinodexIcons.IconBack,
                onBack = back,
                containerColor = Colors.Transparent
            )
        }
    ) { padding, vm ->
        // 账号类型与区号
        val accountType by vm.accountType.collectAsState()
        // Every value below is collected from the view model, so any update there recomposes this
        // content; the page itself keeps no copy of the form fields.
        val district by vm.district.collectAsState()

        val emailOrId by vm.emailOrId.collectAsState()
        val phoneNumber by vm.phoneNumber.collectAsState()
        val password by vm.password.collectAsState()

        val agreementAccepted by vm.agreementAccepted.collectAsState()
        val protocolString by vm.protocolString.collectAsState()
        val showProtocolDialog by vm.showProtocolDialog.collectAsState()

        val showLoading by vm.showLoading.collectAsState()
        val errorDialogInfo by vm.errorDialogInfo.collectAsState()

        // 控制器
        val controller = LocalSoftwareKeyboardController.current
        // Density is captured once here and reused for the inset conversion and for turning
        // measured pixel heights into dp in the agreement row.
        val density = LocalDensity.current

        // 键盘高度
        val imeHeight by animateDpAsState(
            with(density) {
                // The keyboard's bottom inset in pixels is converted to dp and then animated, so
                // imeHeight moves smoothly from 0 to the keyboard height instead of jumping.
                WindowInsets.ime.getBottom(density).toDp()
            }, label = "软键盘高度"
        )

        // The scaffold's bottom padding is subtracted from the keyboard height further down, so
        // the space below the forgot-password link is not counted twice.
        val bottomPadding = padding.calculateBottomPadding()
        val appChannel by vm.appChannel.collectAsState()
        val platform by vm.platform.collectAsState()

        // True only when the channel is MAIN_LAND and the platform reports iOS; it is used only to
        // hide the district selector's divider.
        val isMainLand = appChannel == AppChannel.MAIN_LAND && platform.isIos

        // May be null; it is used only to commit the autofill session when login actually starts.
        val manager = LocalAutofillManager.current

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFF3F5FB),
                            Color(0xFFF4FAFF)
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // banner
            Image(
                bitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(240.dp, 260.dp)
            )

            // 可滚动内容
            val scrollState = rememberScrollState()
            val coroutineScope = rememberCoroutineScope()

            // While the keyboard is showing, each recomposition launches a scroll to the bottom,
            // so the password field and login button stay above the keyboard.
            if (imeHeight.value > 0) {
                coroutineScope.launch {
                    scrollState.scrollTo(scrollState.maxValue)
                }
            }

            // Scrolling is turned on only while the keyboard height is above zero; with the
            // keyboard hidden the column is fixed and the weighted spacer pushes the lower
            // controls to the bottom.
            Column(
                Modifier
                    .padding(top = padding.calculateTopPadding())
                    .fillMaxSize()
                    .verticalScroll(scrollState, enabled = imeHeight.value > 0),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Remembered with no key, so the check runs once per composition of this column,
                // and a locale change afterwards does not change the slogan size.
                val isHans = remember {
                    listOf("Hant", "Hans").contains(PrinodexLocale.current.toLanguage())
                }
                // slogan
                Text(
                    text = PrinodexString.text("你好，有看头") { AA3379 },
                    color = Colors.Black_90,
                    fontSize = if (isHans) 28.sp else 30.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .padding(top = 40.dp, start = 20.dp, end = 20.dp)
                        .fillMaxWidth()
                        .clickable {
                            // The slogan click calls clickSlogan only when DEBUG_MODEL_KEY
                            // contains the typed password and that same text also equals the
                            // email/ID field or the phone field.
                            if (LoginVM.DEBUG_MODEL_KEY.contains(password)) {
                                val arraySet =
                                    arrayOf(emailOrId, phoneNumber)
                                // The break stops after the first matching field, so one click
                                // calls clickSlogan at most once even if both fields hold the same
                                // text.
                                for (it in arraySet) {
                                    if (it == password) {
                                        vm.clickSlogan()
                                        break
                                    }
                                }
                            }
                        }
                )

                Spacer(Modifier.height(46.dp))

                accountTypeSelector(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                    accountType = accountType,
                    onValueChange = vm::updateAccountType
                )

                Spacer(Modifier.height(30.dp))

                Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // When a district is picked, the district currently collected from the view
                    // model is passed to onDistrictSelected; the selector's own callback value is
                    // not used.
                    districtSelector(
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp)
                            .fillMaxWidth()
                            .height(60.dp),
                        district = district,
                        showDivider = !isMainLand,
                        onValueChange = {
                            onDistrictSelected.invoke(district)
                        }
                    )

                    Spacer(Modifier.height(12.dp))
                }

                // Only one account field is shown at a time, but emailOrId and phoneNumber stay
                // separate in the view model, so switching type keeps what was typed in each.
                when (accountType) {
                    AccountType.MAIL_ID -> {
                        labeledField(
                            modifier = Modifier
                                .padding(start = 20.dp, end = 20.dp)
                                .fillMaxWidth()
                                .height(60.dp),
                            value = emailOrId,
                            onValueChange = {
                                vm.updateEmailOrId(it)
                            }
                        )
                    }
                    AccountType.PHONE -> {
                        // When the district is null, the country-code prefix falls back to 86.
                        countryCodeField(
                            modifier = Modifier
                                .padding(start = 20.dp, end = 20.dp)
                                .fillMaxWidth()
                                .height(60.dp),
                            value = phoneNumber,
                            code = district?.districtCode ?: 86,
                            onValueChange = {
                                vm.updatePhoneNumber(it)
                            }
                        )
                    }
                }

                textInput(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .height(60.dp),
                    value = password,
                    inputPassword = true,
                    onValueChange = {
                        vm.updatePassword(it)
                    }
                )

                // 隐私协议与登录按钮

                Spacer(Modifier.fillMaxHeight().weight(1f))

                // The agreement row fades out once the animated keyboard height passes 100 dp and
                // fades back in when it drops below that.
                val alpha by animateFloatAsState(if (imeHeight.value > 100) 0f else 1f)
                // Holds the tallest height the agreement content has measured so far; 0.dp means
                // not measured yet, so no fixed height is applied.
                var minHeight by remember { mutableStateOf(0.dp) }
                // Fixing the row to minHeight keeps its space when AnimatedVisibility removes the
                // content, so the button does not jump. For example, if the content measured 40
                // dp, the row stays 40 dp while hidden.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp)
                        .fillMaxWidth()
                        .then(if (minHeight == 0.dp) Modifier else Modifier.height(minHeight))
                        .alpha(alpha),
                ) {
                    // Visibility is tied to the animated alpha crossing 0.5, so the content is
                    // removed partway through the fade-out and added back partway through the
                    // fade-in.
                    AnimatedVisibility(
                        enter = fadeIn(spring(stiffness = 200f)),
                        exit = fadeOut(spring(stiffness = 200f)),
                        visible = alpha >= 0.5f
                    ) {
                        Row(
                            modifier = Modifier.onLayoutRectChanged { bounds ->
                                with(density) {
                                    // maxOf only lets minHeight grow: a smaller measurement during
                                    // the exit animation cannot shrink the space the row keeps.
                                    minHeight = maxOf(minHeight, bounds.height.toDp())
                                }
                            },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The new checked value is taken as the negation of the collected
                            // agreementAccepted, not from the callback argument.
                            PrinodexCheckBox(
                                checked = agreementAccepted,
                                size = DpSize(20.dp, 20.dp),
                                onCheckedChange = {
                                    vm.updateAgreementAccepted(
                                        !agreementAccepted
                                    )
                                }
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                protocolString,
                                color = Colors.Black_40,
                                fontSize = 12.sp,
                                lineHeight = with(LocalDensity.current) { 20.dp.toSp() }
                            )
                        }
                    }
                }

                // 禁用条件：任一为空 或 正在加载
                val isLoginEnabled = when (accountType) {
                    // The button is enabled only when both the active account field and the
                    // password are non-empty after trimming and no login is loading. For example,
                    // a password of only spaces keeps it disabled, and an in-flight login disables
                    // it as well.
                    AccountType.MAIL_ID -> emailOrId.trim().isNotEmpty() &&
                            password.trim().isNotEmpty() && !showLoading

                    AccountType.PHONE -> phoneNumber.trim()
                        .isNotEmpty() &&
                            password.trim().isNotEmpty() && !showLoading
                }
                BlueButton(
                    text = PrinodexString.text("登录") { AA96 },
                    enabled = isLoginEnabled,
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp, end = 20.dp)
                        .fillMaxWidth()
                        .height(48.dp),
                ) {
                    // The keyboard is hidden before either branch, so the protocol dialog or the
                    // loading overlay is not covered by it.
                    controller?.hide()
                    if (agreementAccepted) {
                        vm.startLogin()

                        // The autofill session is committed only on the path that starts login,
                        // never when the user is only sent to the agreement dialog.
                        manager?.commit()
                    } else {
                        // Without agreement, pressing login only opens the protocol dialog; login
                        // then starts from the dialog's confirm action.
                        vm.updateShowProtocolDialog(true)
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = PrinodexString.text("忘记密码?") { AA76 },
                        color = Color(0xFF2976FF),
                        fontSize = 15.sp,
                        modifier = Modifier.clickable {
                            TrackingDataSender.send(LoginForgotPasswordButtonClick)
                            // The account passed on matches the visible account type, and a blank
                            // value is sent as null so the next screen receives no empty prefill.
                            val account = if (accountType == AccountType.PHONE) phoneNumber else emailOrId
                            clickForgotPwd.invoke(accountType, if (account.isBlank()) null else account)
                        }
                    )
                    // A spacer at least 48 dp tall that grows with the keyboard, minus the
                    // scaffold padding, and the link is centered inside it. For example, a 300 dp
                    // keyboard with 24 dp padding gives 276 dp, and no keyboard gives 48 dp.
                    Box(Modifier.height(maxOf(48.dp, imeHeight - bottomPadding)))
                }

                // This keeps the last content above the scaffold's bottom padding, plus 8 dp of
                // space.
                Spacer(modifier = Modifier.height(bottomPadding + 8.dp))
            }
        }

        ProtocolDialog(
            showProtocolDialog,
            protocolString,
            {
                // Confirming the dialog follows the same path as the login button: it accepts the
                // agreement, closes the dialog, starts login and commits autofill. Dismissing the
                // dialog only closes it.
                vm.updateAgreementAccepted(true)
                vm.updateShowProtocolDialog(false)
                vm.startLogin()
                manager?.commit()
            },
            { vm.updateShowProtocolDialog(false) }
        )

        // The dialog is visible whenever errorDialogInfo is non-empty. Confirming writes an empty
        // string back, which hides it until the view model sets a new message.
        PrinodexCommDialog(
            visible = errorDialogInfo.isNotEmpty(),
            message = errorDialogInfo,
            confirmText = PrinodexString.text("我知道了") { AA491 },
            onConfirm = { vm.updateErrorDialogInfo("") }
        )

        // The overlay is drawn after the form and dialogs and only while showLoading is true,
        // which is also the time the login button is disabled.
        if (showLoading) {
            LottieLoadingOverlay()
        }
    }
}
