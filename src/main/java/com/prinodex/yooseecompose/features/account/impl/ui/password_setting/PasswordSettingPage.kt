/*
 * Renders a password-setting screen and connects it to its view model. The page builds a scaffold
 * with a back-arrow top bar and hands the scaffold's padding and session object to the body. The
 * body collects uiState and resetPwdSuccess, passes them to the stateless content composable with
 * callbacks that forward edits and submit, draws a loading overlay while submitting and shows a
 * dialog on success. The content works out the mismatch error and the submit button's enabled
 * state from the state alone. It also shows a strength meter computed by evaluateStrength, and the
 * IME action fires a toast that is throttled through remembered state.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.Black_10
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.icons.NavBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA137
import com.prinodex.kmpbase.resource.text.AA2400
import com.prinodex.kmpbase.resource.text.AA2507
import com.prinodex.kmpbase.resource.text.AA275
import com.prinodex.kmpbase.resource.text.AA276
import com.prinodex.kmpbase.resource.text.AA277
import com.prinodex.kmpbase.resource.text.AA491
import com.prinodex.kmpbase.resource.text.AA516
import com.prinodex.kmpbase.resource.text.AA561
import com.prinodex.kmpbase.resource.text.AA65
import com.prinodex.kmpbase.resource.text.AA753
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.kmpbase.uiwidget.dialog.PrinodexCommDialog
import com.prinodex.kmpbase.uiwidget.toast.LocalToastHandler
import com.prinodex.kmpbase.uiwidget.toast.ToastData
import com.prinodex.kmpbase.uiwidget.toast.ToastState
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingSuccessResult

import zaldatro.textInput
import zaldatro.BlueButton

/** 设置密码页面，用于找回密码、一键注册、三方绑定和区域注册 */
@Composable
fun PasswordSettingPage(
    settingData: PasswordSettingData,
    onFindPwdSuccess: (PasswordSettingSuccessResult) -> Unit,
    vm: PasswordSettingVM = viewModel(factory = viewModelFactory { initializer { PasswordSettingVM() } }),
    back: () -> Unit,
) {
    // The content lambda's second argument is the session object the scaffold provides, and the
    // body uses it as its view model rather than the vm parameter directly. imePadding here plus
    // edgeToEdge lets the scaffold react to the keyboard.
    PrinodexScaffold(
        vm = vm, modifier = Modifier.imePadding(),
        edgeToEdge = true,
        topBar = { renderTopBar(back) },
        content = { padding: PaddingValues, viewModelSession ->
            PasswordSettingBody(settingData, onFindPwdSuccess, padding, viewModelSession)
        })
}

/**
 * The top bar's container is transparent instead of filled, and the back arrow just calls the
 * caller's back lambda.
 */
@Composable
private fun renderTopBar(back: () -> Unit) {
    AppTitle(
        vector = PrinodexIcons.NavBack,
        onBack = back,
        containerColor = Colors.Transparent
    )
}

/**
 * The body holds all view-model wiring, so PasswordSettingPageContent below stays a pure function
 * of state and callbacks.
 */
@Composable
private fun PasswordSettingBody(
    settingData: PasswordSettingData,
    onFindPwdSuccess: (PasswordSettingSuccessResult) -> Unit,
    padding: PaddingValues,
    vm: PasswordSettingVM
) {
    // Both collectAsState calls recompose the body whenever the view model emits, so the overlay
    // and the dialog follow the flows directly.
    val uiState by vm.uiState.collectAsState()
    val resetPwdSuccess by vm.resetPwdSuccess.collectAsState()
    // This one throttled callback serves as the IME action for both text fields.
    val showOverLengthToast = rememberPasswordOverLengthToast()
    // onSubmit captures settingData, so the view model receives the page's flow kind with each
    // submit.
    PasswordSettingPageContent(
        state = uiState,
        contentPadding = padding,
        onPasswordChange = vm::updatePassword,
        onConfirmPasswordChange = vm::updateConfirmPassword,
        onSubmit = { vm.submitPassword(settingData) },
        onImeAction = showOverLengthToast
    )
    // The overlay is emitted after the content, so it is drawn above the form while a submit is in
    // flight.
    if (uiState.isSubmitting) {
        LottieLoadingOverlay()
    }
    // The dialog's visibility follows resetPwdSuccess, and confirming it does not change that flag
    // here.
    PrinodexCommDialog(
        visible = resetPwdSuccess,
        message = PrinodexString.text("\u91cd\u7f6e\u5bc6\u7801\u6210\u529f") { AA516 },
        confirmText = PrinodexString.text("\u6211\u77e5\u9053\u4e86") { AA491 },
        onConfirm = {
            val result = PasswordSettingSuccessResult(settingData, uiState.password)
            when (settingData) {
                is PasswordSettingData.FindPassword -> {
                    onFindPwdSuccess(result)
                }

                is PasswordSettingData.Register,
                is PasswordSettingData.OneKeyData,
                is PasswordSettingData.ThirdPartyRegister,
                is PasswordSettingData.ThirdPartyOneKeyBind,
                is PasswordSettingData.ThirdPartyRegionRegister -> Unit
            }
        }
    )
}

/**
 * Stateless form. Everything except the show-password flag comes in through state and callbacks,
 * so it can be driven directly with a given state.
 */
@Composable
internal fun PasswordSettingPageContent(
    state: PasswordSettingState,
    contentPadding: PaddingValues,
    onPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    modifier: Modifier = Modifier,
    onImeAction: () -> Unit = {}
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // This flag lives only in composition. remember keeps it across recompositions but it is not
    // stored in the view model.
    var showPassword by remember { mutableStateOf(false) }
    // The error shows only once something is typed in the confirm field. For example, password
    // "abc12345" with confirm "abc1" gives true, while an empty confirm gives false.
    val confirmError = state.confirmPassword.isNotEmpty() && state.password != state.confirmPassword
    // Submit needs PasswordRules to accept the password, an exact match with the confirmation and
    // no submit already running. The last condition disables the button during a request, which
    // stops repeated taps.
    val canSubmit = PasswordRules.isValid(state.password) &&
        state.password == state.confirmPassword && !state.isSubmitting

    // The gradient fills the whole box, and the image is declared before the column so the form is
    // drawn over it in the top-right corner.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(brush = Brush.verticalGradient(listOf(Color(0xFFF3F5FB), Color(0xFFF4FAFF)))),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            bitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(width = 240.dp, height = 260.dp)
        )
        // The outer column applies the scaffold's insets, then imePadding shrinks it so the bottom
        // button stays above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column the height left over, which the flexible spacer further
            // down needs in order to push the button to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(40.dp))
                Text(
                    text = PrinodexString.text("\u8bf7\u8bbe\u7f6e\u5bc6\u7801") { AA2507 },
                    color = Colors.Black_90,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 34.sp
                )
                // This hint uses the same AA753 message that the over-length toast shows.
                Text(
                    text = PrinodexString.text(
                        "\u5bc6\u7801\u4e3a8-30\u4f4d\u5305\u542b\u5b57\u6bcd\u3001\u6570\u5b57\u7684\u5b57\u7b26"
                    ) { AA753 },
                    modifier = Modifier.padding(top = 4.dp),
                    color = Colors.Black_60,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The first field reports its show-password toggle through onShowPasswordChange,
                // which drives the strength meter below. maxLength caps both fields at 30.
                textInput(
                    value = state.password,
                    inputPassword = true,
                    placeholder = PrinodexString.text("\u5bc6\u7801") { AA137 },
                    onShowPasswordChange = { showPassword = it },
                    maxLength = 30,
                    onImeAction = onImeAction,
                    onValueChange = onPasswordChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                )
                // The strength meter appears only while the password is shown as plain text.
                if (showPassword) {
                    PasswordStrengthIndicator(password = state.password)
                }
                Spacer(modifier = Modifier.height(12.dp))
                textInput(
                    value = state.confirmPassword,
                    inputPassword = true,
                    placeholder = PrinodexString.text("\u518d\u6b21\u8f93\u5165") { AA561 },
                    isError = confirmError,
                    maxLength = 30,
                    onImeAction = onImeAction,
                    onValueChange = onConfirmPasswordChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                )
                if (confirmError) {
                    Text(
                        text = PrinodexString.text("\u4e24\u6b21\u8f93\u5165\u4e0d\u4e00\u81f4") { AA65 },
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color(0xFFFF4D4F),
                        fontSize = 12.sp,
                        lineHeight = 17.sp
                    )
                }
                // This weighted spacer takes all free height, so the button sits at the bottom of
                // the column with a fixed 24dp gap below it.
                Spacer(modifier = Modifier.weight(1f))
                BlueButton(
                    text = PrinodexString.text("\u5b8c\u6210") { AA2400 },
                    enabled = canSubmit,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    onClick = {
                        keyboardController?.hide()
                        onSubmit()
                    }
                )
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

// 仅在上一条提示为空或已结束时才弹出新的提示
@Composable
private fun rememberPasswordOverLengthToast(): () -> Unit {
    // The callback is rebuilt when either the handler or the resolved message changes, so it
    // always posts the current text.
    val toastHandler = LocalToastHandler.current
    val message = PrinodexString.text(
        "\u5bc6\u7801\u4e3a8-30\u4f4d\u5305\u542b\u5b57\u6bcd\u3001\u6570\u5b57\u7684\u5b57\u7b26"
    ) { AA753 }
    // Keyed on toastHandler, so a different handler starts with no tracked toast. Referential
    // equality makes every new StringToast a distinct state value, even if it compares equal to
    // the last one.
    val toast = remember(toastHandler) {
        mutableStateOf<ToastData.StringToast?>(null, referentialEqualityPolicy())
    }
    return remember(toastHandler, message) {
        {
            // toast is read inside the callback, not during composition, so checking it does not
            // trigger recomposition.
            val current = toast.value
            if (current == null || current.state.value == ToastState.FINISH) {
                val newToast = ToastData.StringToast(message)
                toast.value = newToast
                toastHandler.toast(newToast)
            }
        }
    }
}

/**
 * Three-segment meter with a colored label, driven only by evaluateStrength.
 */
@Composable
private fun PasswordStrengthIndicator(
    password: String,
    modifier: Modifier = Modifier
) {
    val strength = evaluateStrength(password)
    val label = when (strength) {
        // An Empty strength returns before any layout is emitted, so an empty password shows
        // nothing.
        PasswordStrength.Empty -> return
        PasswordStrength.Weak -> PrinodexString.text("\u5f31") { AA275 }
        PasswordStrength.Medium -> PrinodexString.text("\u4e2d") { AA276 }
        PasswordStrength.Strong -> PrinodexString.text("\u5f3a") { AA277 }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 0.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Segments whose index is below segmentCount take the strength color and the rest stay
            // Black_10. For example, a segmentCount of 2 fills indices 0 and 1.
            repeat(3) { index ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(3.dp)
                        .background(
                            color = if (index < strength.segmentCount) strength.color else Colors.Black_10
                        )
                )
                // The spacers go only between segments, which gives two 2dp gaps for three
                // segments.
                if (index != 2) Spacer(modifier = Modifier.width(2.dp))
            }
        }
        Text(
            text = label,
            modifier = Modifier.padding(top = 4.dp),
            color = strength.color,
            fontSize = 11.sp,
            lineHeight = 16.sp
        )
    }
}

// 按包含的字符类别数（数字、小写、大写、其他）评估密码强度
private fun evaluateStrength(password: String): PasswordStrength {
    // An empty password returns Empty, the value the indicator treats as nothing to draw.
    if (password.isEmpty()) return PasswordStrength.Empty
    // Any password shorter than 6 characters is Weak whatever it contains. For example, "aB3!" has
    // four categories but is still Weak.
    if (password.length < 6) return PasswordStrength.Weak

    var hasDigit = false
    var hasLowercase = false
    var hasUppercase = false
    var hasSymbol = false
    // Only ASCII ranges are tested, so letters or digits outside them, as well as spaces, count as
    // symbols.
    password.forEach { char ->
        when {
            char in '0'..'9' -> hasDigit = true
            char in 'a'..'z' -> hasLowercase = true
            char in 'A'..'Z' -> hasUppercase = true
            else -> hasSymbol = true
        }
    }
    // A password made only of other characters, such as "!!!!!!!!", returns Weak here.
    if (!hasDigit && !hasLowercase && !hasUppercase) {
        return PasswordStrength.Weak
    }
    val characterCategories = listOf(
        hasDigit,
        hasLowercase,
        hasUppercase,
        hasSymbol
    ).count { it }

    // The category count decides the result. "abcdefgh" has 1 category and is Weak, "abcdef12" has
    // 2 and is Medium, and "Abcdef12" has 3 and is Strong.
    return when (characterCategories) {
        2 -> PasswordStrength.Medium
        3, 4 -> PasswordStrength.Strong
        else -> PasswordStrength.Weak
    }
}
