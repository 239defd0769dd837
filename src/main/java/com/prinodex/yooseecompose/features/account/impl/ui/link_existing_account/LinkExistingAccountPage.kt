/*
 * Renders a form where the user signs in with an existing account so it can be linked to a login
 * of the given ThirdLoginType. LinkExistingAccountPage owns the LinkExistingAccountVM, collects
 * its uiState, and shows either the sign-in form or a full-screen confirmation overlay depending
 * on state.conflictConfirm. LinkExistingAccountContent keeps almost no state of its own: it reads
 * LinkExistingAccountState and reports edits, submit, district choice and forgot-password through
 * callbacks that the page wires to the view model or passes to its caller. District picking
 * happens outside this screen: onChooseDistrict sends the current district out, and the chosen one
 * comes back as selectedDistrict. Inside the form, the animated keyboard height drives both the
 * scroll position and the height of the forgot-password entry, and errors appear as toasts.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prinodex.kmp.kormatter.format
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.White
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.drawables.img_account_login_glow
import com.prinodex.kmpbase.resource.drawables.img_account_user_header
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA1000
import com.prinodex.kmpbase.resource.text.AA1001
import com.prinodex.kmpbase.resource.text.AA143
import com.prinodex.kmpbase.resource.text.AA18
import com.prinodex.kmpbase.resource.text.AA1982
import com.prinodex.kmpbase.resource.text.AA2646
import com.prinodex.kmpbase.resource.text.AA47
import com.prinodex.kmpbase.resource.text.AA482
import com.prinodex.kmpbase.resource.text.AA493
import com.prinodex.kmpbase.resource.text.AA76
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.rememberAiRemoteImagePainter
import com.prinodex.kmpbase.uiwidget.toast.LocalToastHandler
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District

import kotlin.math.roundToInt

import zaldatro.accountTypeSelector
import zaldatro.countryCodeField
import zaldatro.districtSelector
import zaldatro.labeledField
import zaldatro.textInput
import zaldatro.BlueButton

/**
 * The default vm is built from flowId and loginType on first use; later changes to either argument
 * do not rebuild a view model that already exists. Both the overlay's confirm/cancel and the
 * form's submit go through the same vm.
 */
@Composable
fun LinkExistingAccountPage(
    loginType: ThirdLoginType,
    flowId: String,
    back: () -> Unit,
    onForgotPassword: (AccountType, String?) -> Unit,
    selectedDistrict: District? = null,
    onChooseDistrict: (District?) -> Unit = {},
    vm: LinkExistingAccountVM = viewModel {
        LinkExistingAccountVM(
            flowId,
            loginType,
        )
    }
) {
    // Keyed on selectedDistrict, so each new district handed back by the caller is pushed into the
    // view model once. A null value is skipped, so it never clears a district the view model
    // already holds.
    LaunchedEffect(vm, selectedDistrict) {
        selectedDistrict?.let { vm.updateDistrict(it) }
    }

    PrinodexTheme {
        PrinodexScaffold(
            containerColor = androidx.compose.ui.graphics.Color(0xFFF3F5FB),
            vm = vm,
            topBar = {
                AppTitle(
                    vector = PrinodexIcons.IconBack,
                    onBack = { back.invoke() },
                    title = PrinodexString.text("快速注册") { AA493 },
                    containerColor = Colors.Transparent

                )
            },
        ) { padding, _ ->
            val state by vm.uiState.collectAsState()
            // While a cover-bind conflict is pending, the overlay replaces the form entirely
            // rather than drawing over it, so the form's fields and scroll position are not
            // composed until the flag clears.
            if (state.conflictConfirm) {
                // This uses the same rule as the form's submit button: account and password must
                // each contain a non-whitespace character, and no submission may be in flight. The
                // confirm button therefore stays disabled while confirmCoverBind's own request is
                // running.
                val canSubmit =
                    state.account.trim().isNotEmpty() && state.password.trim()
                        .isNotEmpty() && !state.isSubmitting
                ConflictConfirmOverlay(
                    loginType = loginType,
                    canSubmit = canSubmit,
                    onConfirm = vm::confirmCoverBind,
                    onCancel = vm::cancelCoverBind,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                // onChooseDistrict is wrapped so the caller receives the district currently in
                // state, which may be null, letting a picker start from the present selection.
                LinkExistingAccountContent(
                    state = state,
                    loginType = loginType,
                    contentPadding = padding,
                    onAccountTypeChange = vm::selectAccountType,
                    onAccountChange = vm::updateAccount,
                    onPasswordChange = vm::updatePassword,
                    onSubmit = vm::submitLink,
                    onForgotPassword = onForgotPassword,
                    onChooseDistrict = { onChooseDistrict(state.district) },
                    clearError = vm::clearError,
                )
            }
        }
    }
}

/**
 * A form driven only by its arguments, apart from keyboard-tracking state. Every user action is
 * forwarded through a callback and no field value is stored locally, so state must be updated by
 * the caller for input to appear.
 */
@Composable
fun LinkExistingAccountContent(
    state: LinkExistingAccountState,
    loginType: ThirdLoginType,
    contentPadding: PaddingValues,
    onAccountTypeChange: (AccountType) -> Unit,
    onAccountChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onForgotPassword: (AccountType, String?) -> Unit,
    onChooseDistrict: () -> Unit,
    clearError: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Trimming means whitespace-only input does not count: account "  " gives false. An ongoing
    // submit also disables the button, which blocks double taps.
    val canSubmit = state.account.trim().isNotEmpty() && state.password.trim().isNotEmpty() && !state.isSubmitting
    val controller = LocalSoftwareKeyboardController.current
    // This is the raw keyboard inset converted to dp. It is 0.dp when the keyboard is hidden and
    // jumps straight to the final height on each change.
    val imeHeightTarget = with(LocalDensity.current) { WindowInsets.ime.getBottom(this).toDp() }
    // The animated version eases toward the target, so the scroll and height logic below sees a
    // smooth sequence of intermediate values.
    val imeHeight by animateDpAsState(
        targetValue = imeHeightTarget,
        label = "软键盘高度"
    )

    val scrollState = rememberScrollState()
    val bottomInset = contentPadding.calculateBottomPadding()

    // This is the largest keyboard height seen since the keyboard was last fully closed. It is the
    // denominator for the scroll ratio below.
    var expandedImeHeight by remember { mutableStateOf(0.dp) }
    // Scroll in proportion to how far the keyboard is open, relative to its largest seen height.
    LaunchedEffect(imeHeight, scrollState.maxValue) {
        // While the keyboard opens, this tracks imeHeight upward, so progress stays at 1 and the
        // view stays scrolled to the bottom. Example: the keyboard animates 0→300dp, so expanded
        // follows it to 300dp; on closing, imeHeight 150dp gives progress 0.5.
        expandedImeHeight = kotlin.math.max(expandedImeHeight.value, imeHeight.value).dp
        // Guards against dividing by zero when no keyboard has been seen; the result is clamped to
        // 0..1.
        val progress = when {
            expandedImeHeight > 0.dp -> (imeHeight.value / expandedImeHeight.value).coerceIn(0f, 1f)
            else -> 0f
        }
        // Multiplies the current maxValue by progress. Because maxValue is also a key, the effect
        // reruns whenever content height changes and keeps the ratio. Example: maxValue 400 at
        // progress 0.5 scrolls to 200.
        scrollState.scrollTo((scrollState.maxValue * progress).roundToInt())
        // The maximum resets only after a full close, so the next opening may reach a different
        // height without being measured against a stale one.
        if (imeHeight == 0.dp) {
            expandedImeHeight = 0.dp
        }
    }

    val toastHandler = LocalToastHandler.current
    val errorMessage = state.errorMessage
    // Toasts each non-empty message once, then calls clearError so the view model can drop it.
    // Null or empty messages do nothing.
    LaunchedEffect(errorMessage) {
        if (!errorMessage.isNullOrEmpty()) {
            toastHandler.toast(errorMessage)
            clearError()
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFFF3F5FB),
                        Color(0xFFF4FAFF)
                    )
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // A decorative image is pinned to the top-end corner behind the scrolling column. It is
        // drawn first, so the form sits on top of it.
        Image(
            bitmap = Drawables.Account.img_account_login_glow.toBitmap(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(width = 320.dp, height = 347.dp)
        )

        // Only the top padding is applied here. The bottom inset is added by the trailing spacer
        // instead, so scrolling content can run under the bottom area.
        Column(
            modifier = Modifier
                .padding(top = contentPadding.calculateTopPadding())
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(40.dp))

                // The 80dp avatar is clipped to a circle. The bundled header image is always
                // drawn, and it shows through until a remote image is painted over it.
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        bitmap = Drawables.Account.img_account_user_header.toBitmap(),
                        contentDescription = PrinodexString.text("用户头像"),
                        modifier = Modifier.fillMaxSize()
                    )

                    // The remote painter is only created for a non-blank URL. Null, empty or blank
                    // values keep the local placeholder.
                    if (!state.avatarUrl.isNullOrBlank()) {
                        Image(
                            painter = rememberAiRemoteImagePainter(state.avatarUrl),
                            contentDescription = PrinodexString.text("用户头像"),
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = PrinodexString.text("你好") { AA2646 },
                    color = Colors.Black_90,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 25.sp
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Four placeholders are filled in order: the second-to-last is the login type's
                // display name, and the other three receive the same PrinodexString.AA18 value.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = PrinodexString.text("关联%1\$s账号后,您可以使用%2\$s全部功能,并且可以用%3\$s一键登录%4\$s账号") { AA1001 }.format(
                        PrinodexString.AA18,
                        PrinodexString.AA18,
                        loginType.getDisplayName(),
                        PrinodexString.AA18
                    ),
                    color = Colors.Black_90,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 22.sp
                )
                Spacer(modifier = Modifier.height(32.dp))
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When phoneOnly is set, both the account-type and district selectors are hidden,
                // along with their spacers. The account field still follows selectedAccountType.
                if (!state.phoneOnly) {
                    accountTypeSelector(
                        modifier = androidx.compose.ui.Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        accountType = state.selectedAccountType,
                        onValueChange = onAccountTypeChange
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // The district selector is shown but can be disabled by allowDistrictSelection.
                // Tapping it only asks the caller to open a picker, whose result returns through
                // selectedDistrict.
                if (!state.phoneOnly) {
                    districtSelector(
                        district = state.district,
                        enabled = state.allowDistrictSelection,
                        onValueChange = onChooseDistrict,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                    )
                    Spacer(Modifier.height(12.dp))
                }

                // Phone accounts get a field showing the district's code prefix. Any other account
                // type uses a plain labeled field, and both write to the same state.account.
                if (state.selectedAccountType == AccountType.PHONE) {
                    // With no district chosen, the prefix falls back to 86.
                    countryCodeField(
                        value = state.account,
                        code = state.district?.districtCode ?: 86,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        enabled = true,
                        onValueChange = onAccountChange
                    )
                } else {
                    labeledField(
                        value = state.account,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        enabled = true,
                        onValueChange = onAccountChange
                    )
                }

                Spacer(Modifier.height(12.dp))
                // Masked password input, which reports each change straight to onPasswordChange.
                textInput(
                    value = state.password,
                    inputPassword = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp),
                    enabled = true,
                    onValueChange = onPasswordChange
                )
            }

            // This takes up any leftover height so the button block is pushed toward the bottom
            // when the content is shorter than the screen.
            Spacer(Modifier.weight(1f))

            Spacer(modifier = Modifier.height(36.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The login type's display name fills the single placeholder, so the button names
                // the service being linked.
                val buttonText = PrinodexString.text("登录并关联%s账号") { AA1000 }.format(loginType.getDisplayName())

                // True only while the keyboard is at most 100dp tall. It gates the forgot-password
                // tap so that entry works only when the keyboard is essentially closed.
                val showSubtleTopBg = imeHeight <= 100.dp

                // The keyboard is hidden before submitting, so the scroll effect above runs back
                // toward 0 while the request is made. The call on controller is skipped when no
                // keyboard controller is available.
                BlueButton(
                    text = buttonText,
                    enabled = canSubmit,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    onClick = {
                        controller?.hide()
                        onSubmit()
                    },
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Its height grows with the keyboard so the button stays above it: imeHeight 300dp
                // with a 34dp bottom inset gives 266dp. When the keyboard is closed, the negative
                // difference gives way to the 48dp minimum.
                LinkExistingAccountForgotPasswordEntry(
                    enabled = showSubtleTopBg,
                    modifier = Modifier.height(
                        max(48.dp, imeHeight - bottomInset)
                    ),
                    onClick = {
                        onForgotPassword(
                            state.selectedAccountType,
                            state.account.takeIf { it.isNotBlank() }
                        )
                    }
                )
            }
            // Adds the scaffold's bottom inset plus 8dp at the end, because the column above
            // applied only top padding.
            Spacer(modifier = Modifier.height(bottomInset + 8.dp))
        }
    }
}

/**
 * A centered text link whose click area is rounded and padded. It fills the given height, so a
 * tall modifier places the text in the middle of a larger blank area.
 */
@Composable
private fun LinkExistingAccountForgotPasswordEntry(
    onClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Padding is applied after clickable, so the padded area is part of the touch target.
        Text(
            text = PrinodexString.text("忘记密码?") { AA76 },
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            color = androidx.compose.ui.graphics.Color(0xFF2976FF),
            fontSize = 15.sp,
            lineHeight = 20.sp,
        )
    }
}

/**
 * A modal confirmation for replacing an existing binding. Confirm and cancel are routed to the
 * view model by the caller, and confirm follows the same canSubmit rule as the form.
 */
@Composable
private fun ConflictConfirmOverlay(
    loginType: ThirdLoginType,
    canSubmit: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The empty clickable consumes taps on the dimmed backdrop, so tapping outside the card does
    // nothing instead of dismissing it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(androidx.compose.ui.graphics.Color(0x66000000))
            .clickable { },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Colors.White)
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = PrinodexString.text("提示") { AA143 },
                color = Colors.Black_90,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = PrinodexString.text("您的有看头账户已绑定另一个%1\$s账号，确定解除原绑定关系，改为绑定当前%2\$s账号吗？修改后，您可使用当前%3\$s账号登录App。") { AA1982 }.format(
                    loginType.getDisplayName(),
                    loginType.getDisplayName(),
                    loginType.getDisplayName()
                ),
                color = Colors.Black_60,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )
            Spacer(Modifier.height(20.dp))
            // Disabled while a submission is in flight or the account or password is blank, which
            // prevents repeated confirms.
            BlueButton(
                text = PrinodexString.text("确定") { AA47 },
                enabled = canSubmit,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                onClick = onConfirm,
            )
            Spacer(Modifier.height(8.dp))
            // Cancel is always enabled, even during a submission, so the user can leave the
            // overlay at any time.
            Text(
                text = PrinodexString.text("取消") { AA482 },
                modifier = Modifier
                    .clickable(onClick = onCancel)
                    .padding(vertical = 8.dp),
                color = Colors.Black_60,
                fontSize = 15.sp,
            )
        }
    }
}
