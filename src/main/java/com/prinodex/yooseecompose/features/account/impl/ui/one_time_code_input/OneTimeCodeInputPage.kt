/*
 * Shows a screen where the user types a six-digit code sent to a phone number or mail address,
 * then hands the finished code to the view model for checking. OneTimeCodeInputPage connects the
 * view model's state and actions to OneTimeCodeInputPageContent. The content holds the typed code
 * and a resend countdown as local state. VerificationCodeInput keeps a hidden text field and six
 * drawn cells in step with that code in both directions. Once six digits are present, the content
 * hides the keyboard and reports the code upward. Resending is offered only after the countdown
 * reaches zero, and the countdown restarts only when the view model invokes the callback it is
 * handed.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_time_code_input

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.byValue
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Drawables
import com.prinodex.kmpbase.resource.Black_15
import com.prinodex.kmpbase.resource.Black_38
import com.prinodex.kmpbase.resource.Black_40
import com.prinodex.kmpbase.resource.Black_60
import com.prinodex.kmpbase.resource.Black_90
import com.prinodex.kmpbase.resource.toBitmap
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.White
import com.prinodex.kmpbase.resource.drawables.icon_chose_locale_top_bg
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA1163
import com.prinodex.kmpbase.resource.text.AA2617
import com.prinodex.kmpbase.resource.text.AA442
import com.prinodex.kmpbase.resource.text.AA944
import com.prinodex.kmpbase.resource.text.AA945
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexColors
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType

import kotlinx.coroutines.delay

import com.prinodex.yooseecompose.features.account.api.AccountRouter.OneTimeCodeInput

/**
 * Hosts the screen in the theme and scaffold, and by default builds the view model from
 * state.district. Success is reported by calling onVerified with the same code the user typed, not
 * with a value produced by the view model.
 */
@Composable
fun OneTimeCodeInputPage(
    state: OneTimeCodeInput,
    vm: OneTimeCodeInputPageVM = viewModel { OneTimeCodeInputPageVM(state.district) },
    onBack: () -> Unit,
    onUseEmailRegistration: () -> Unit,
    onVerified: (String) -> Unit,
) {
    PrinodexTheme {
        PrinodexScaffold(
            vm = vm,
            topBar = {
                AppTitle(
                    vector = PrinodexIcons.IconBack,
                    onBack = onBack,
                    containerColor = Colors.Transparent,
                )
            },
            content = { padding, _ ->
                val uiState by vm.uiState.collectAsState()
                Box(
                    modifier = Modifier.Companion.fillMaxSize(),
                    contentAlignment = Alignment.Companion.TopStart,
                ) {
                    // onCodeComplete sends the route's account type, account and area code, plus
                    // the typed code, to the view model; its trailing lambda forwards that code to
                    // onVerified. onResendCode passes along onResent, which is the content's
                    // countdown reset, so the view model decides whether and when the countdown
                    // restarts.
                    OneTimeCodeInputPageContent(
                        state = state,
                        contentPadding = padding,
                        canUseEmail = uiState.canUseEmail,
                        onUseEmailRegistration = onUseEmailRegistration,
                        onCodeComplete = { code ->
                            vm.verifyCode(
                                state.accountType,
                                state.account,
                                state.mobileArea,
                                code,
                            ) { onVerified(code) }
                        },
                        onResendCode = { onResent ->
                            vm.resendCode(
                                state.scene,
                                state.accountType,
                                state.account,
                                state.mobileArea,
                                onResent,
                            )
                        },
                    )
                    // The overlay comes after the content in the same Box, so it is drawn on top
                    // while either a verify or a resend is in progress.
                    if (uiState.isVerifying || uiState.isResending) {
                        LottieLoadingOverlay()
                    }
                }
            },
        )
    }
}

/**
 * Keeps the typed code and the countdown itself and reaches the view model only through the
 * callbacks it receives.
 */
@Composable
internal fun OneTimeCodeInputPageContent(
    state: OneTimeCodeInput,
    contentPadding: PaddingValues,
    canUseEmail: Boolean,
    onUseEmailRegistration: () -> Unit,
    onCodeComplete: (String) -> Unit,
    onResendCode: (() -> Unit) -> Unit,
    modifier: Modifier = Modifier.Companion
) {
    // May be null when no software keyboard controller is available, in which case the safe call
    // below simply skips hiding.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on state, so a different route value clears the typed code and, together with the next
    // line, restarts the countdown.
    var verificationCode by remember(state) { mutableStateOf("") }
    // Starts at 110 and is shown beside the resend label until it reaches zero.
    var resendRemainingSeconds by remember(state) { mutableIntStateOf(110) }

    // Counts down one second per run; each decrement restarts the effect.
    LaunchedEffect(state, resendRemainingSeconds) {
        // Example: at 110 the effect waits one second and sets 109, which relaunches the effect.
        // At 0 the body does nothing, so the chain stops and the resend label becomes clickable.
        if (resendRemainingSeconds > 0) {
            delay(1000)
            resendRemainingSeconds -= 1
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFFF3F5FB), Color(0xFFF4FAFF))))
    ) {
        // Decorative background art pinned to the top-right corner; a null contentDescription
        // leaves it out of accessibility output.
        Image(
            modifier = Modifier.Companion
                .align(Alignment.Companion.TopEnd)
                .size(width = 240.dp, height = 260.dp),
            bitmap = Drawables.Account.icon_chose_locale_top_bg.toBitmap(),
            contentDescription = null,
        )

        Box(
            modifier = Modifier.Companion
                .fillMaxSize()
                .padding(contentPadding),
        ) {
            Column(
                modifier = Modifier.Companion.fillMaxWidth(),
            ) {
                Column(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                ) {
                    Spacer(Modifier.Companion.height(40.dp))

                    Text(
                        text = PrinodexString.text("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801") { AA442 },
                        color = Colors.Black_90,
                        fontSize = 24.sp,
                        lineHeight = 34.sp,
                        fontWeight = FontWeight.Companion.SemiBold,
                    )
                    Text(
                        modifier = Modifier.Companion.padding(top = 4.dp),
                        text = PrinodexString.text("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u81f3") { AA2617 } + buildCodeSentToText(state),
                        color = Colors.Black_60,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )

                    Spacer(Modifier.Companion.height(30.dp))

                    VerificationCodeInput(
                        code = verificationCode,
                        onCodeChange = { verificationCode = it },
                    )
                    // Runs after every change of the code. The keyboard is hidden and the code
                    // submitted only when the length is exactly six, and VerificationCodeInput
                    // caps input at six digits.
                    LaunchedEffect(verificationCode) {
                        if (verificationCode.length == 6) {
                            keyboardController?.hide()
                            onCodeComplete(verificationCode)
                        }
                    }

                    Spacer(Modifier.Companion.height(24.dp))

                    ResendVerificationCode(
                        resendRemainingSeconds = resendRemainingSeconds,
                        onResendCode = {
                            onResendCode {
                                // Runs only if the view model calls the callback. If it never
                                // does, the counter stays at zero and the label stays tappable.
                                resendRemainingSeconds = 110
                            }
                        },
                    )
                }
            }

            // The email fallback appears only for phone registration and only when the view model
            // allows email. It is pinned to the bottom and lifted above the keyboard and the
            // navigation bar.
            if (state.scene == AccountRouter.OneTimeCodeInput.Scene.REGISTER && state.accountType == AccountType.PHONE && canUseEmail) {
                PhoneRegistrationFallback(
                    modifier = Modifier.Companion
                        .align(Alignment.Companion.BottomCenter)
                        .fillMaxWidth()
                        .imePadding()
                        .navigationBarsPadding()
                        .padding(horizontal = 20.dp, vertical = 24.dp),
                    onUseEmailRegistration = onUseEmailRegistration,
                )
            }
        }
    }
}

/**
 * The when is exhaustive over AccountType. A phone account gets a plus sign, then the area code
 * and number with no separator: mobileArea 1 and account 5551234 give " +15551234". A mail account
 * is shown unchanged. The leading space separates the value from the localized prefix it is
 * appended to.
 */
private fun buildCodeSentToText(state: OneTimeCodeInput): String = when (state.accountType) {
    AccountType.PHONE -> " +${state.mobileArea}${state.account}"
    AccountType.MAIL_ID -> " ${state.account}"
}

/**
 * Renders one centered line in which only the trailing part is a tappable link.
 */
@Composable
private fun PhoneRegistrationFallback(
    modifier: Modifier,
    onUseEmailRegistration: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Companion.CenterVertically,
    ) {
        // Built once and reused across recompositions, because remember is given no keys.
        val annotatedText = remember {
            buildAnnotatedString {
                append(PrinodexString.text("\u6536\u4e0d\u5230\u9a8c\u8bc1\u7801?") { AA945 })
                val link = LinkAnnotation.Clickable(
                    tag = "",
                    styles = TextLinkStyles(
                        style = SpanStyle(Color(0xFF2976FF)),
                    ),
                ) { onUseEmailRegistration() }
                // Everything appended between pushLink and pop carries the click handler and the
                // blue style. That covers the space and the second string, but not the first
                // string.
                val linkIndex = pushLink(link)
                // The finally block pops the pushed link even if a string lookup throws, which
                // keeps the builder's style stack balanced.
                try {
                    append(" ")
                    append(PrinodexString.text("\u4f7f\u7528\u90ae\u7bb1\u6ce8\u518c") { AA944 })
                } finally {
                    pop(linkIndex)
                }
            }
        }

        Text(
            text = annotatedText,
            color = Colors.Black_40,
            fontSize = 12.sp,
            lineHeight = 17.sp,
            textAlign = TextAlign.Companion.Center,
        )
    }
}

/**
 * Chooses between a grey, non-clickable countdown label and a tappable label in the primary color.
 */
@Composable
private fun ResendVerificationCode(
    resendRemainingSeconds: Int,
    onResendCode: () -> Unit,
    modifier: Modifier = Modifier.Companion,
) {
    if (resendRemainingSeconds > 0) {
        // Example: with 37 seconds left, the label reads the resend text followed by "(37)".
        Text(
            modifier = modifier.fillMaxWidth(),
            text = "${PrinodexString.text("\u91cd\u65b0\u53d1\u9001") { AA1163 }}($resendRemainingSeconds)",
            color = Colors.Black_38,
            fontSize = 12.sp,
            lineHeight = 17.sp,
            textAlign = TextAlign.Companion.Center,
        )
    } else {
        // This branch is the only clickable one, so taps during the countdown cannot trigger a
        // resend.
        Text(
            modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = onResendCode),
            text = PrinodexString.text("\u91cd\u65b0\u53d1\u9001") { AA1163 },
            color = PrinodexColors.primary,
            fontSize = 12.sp,
            lineHeight = 17.sp,
            textAlign = TextAlign.Companion.Center,
        )
    }
}

/**
 * Draws six boxes over a hidden, focusable text field, and keeps the field's text and the code
 * parameter synced in both directions.
 */
@Composable
private fun VerificationCodeInput(
    code: String,
    onCodeChange: (String) -> Unit,
    modifier: Modifier = Modifier.Companion
) {
    val focusRequester = remember { FocusRequester() }
    var isCodeFieldFocused by remember { mutableStateOf(false) }
    // Gives the index of the cell to highlight: the next empty one, clamped to the last cell.
    // Example: "123" gives 3, while "123456" gives min(6, 5) = 5, so the last cell stays
    // highlighted when the code is full.
    val activeCodeIndex = minOf(code.length, VERIFICATION_CODE_LENGTH - 1)

    // Requests focus once, on first composition, so the field is ready for input without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Seeded from code only on first composition. Later changes from the parent are pushed in by
    // the effect below.
    val textFieldState = rememberTextFieldState(code)
    // Keeps only the digits from the proposed text and cuts the result to six characters. Example:
    // pasting "12-34 5678" becomes "12345678" and then "123456".
    val filterDigitsInput = remember {
        InputTransformation.byValue { _, proposed ->
            buildString {
                proposed.forEach { character ->
                    if (character.isDigit()) {
                        append(character)
                    }
                }
            }.take(VERIFICATION_CODE_LENGTH)
        }
    }

    // Syncs parent to field. The code is copied into the field only when the two differ, so text
    // that came from the field itself does not reset the cursor.
    LaunchedEffect(code) {
        if (textFieldState.text.toString() != code) {
            textFieldState.setTextAndPlaceCursorAtEnd(code)
        }
    }

    // Lets the long-running collector below always call the newest onCodeChange without being
    // restarted.
    val latestOnCodeChange by rememberUpdatedState(onCodeChange)
    // Syncs field to parent. snapshotFlow emits each new text value, already filtered by the
    // transformation, and the collector reports it upward.
    LaunchedEffect(textFieldState) {
        snapshotFlow { textFieldState.text.toString() }
            .collect { updatedCode ->
                latestOnCodeChange(updatedCode)
            }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable {
                // Tapping anywhere on the cells refocuses the hidden field, which lets the user
                // bring the keyboard back.
                focusRequester.requestFocus()
            },
        contentAlignment = Alignment.Companion.TopStart,
    ) {
        // Invisible field that takes the keyboard input; the cells below draw the digits.
        BasicTextField(
            state = textFieldState,
            modifier = Modifier.Companion
                .fillMaxSize()
                .semantics { contentType = ContentType.Companion.SmsOtpCode }
                .focusRequester(focusRequester)
                .onFocusChanged { isCodeFieldFocused = it.isFocused }
                .alpha(0f),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Companion.Number),
            inputTransformation = filterDigitsInput,
            textStyle = TextStyle(),
            cursorBrush = SolidColor(Color.Companion.Transparent),
            lineLimits = TextFieldLineLimits.SingleLine,
        )

        Row(
            modifier = Modifier.Companion.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Companion.Top,
        ) {
            // Cells read from code rather than from the field, so they show what the parent holds.
            // A cell gets the primary-color outline only while the field has focus and the cell is
            // at activeCodeIndex.
            repeat(VERIFICATION_CODE_LENGTH) { index ->
                val isCellFocused = isCodeFieldFocused && index == activeCodeIndex
                // weight(1f) gives each of the six cells an equal share of the width left after
                // the five 12dp gaps.
                Box(
                    modifier = Modifier.Companion
                        .weight(1f)
                        .fillMaxSize()
                        .clip(RoundedCornerShape(6.dp))
                        .background(Colors.White)
                        .border(
                            width = 1.dp,
                            color = if (isCellFocused) PrinodexColors.primary else Colors.Black_15,
                            shape = RoundedCornerShape(6.dp),
                        ),
                    contentAlignment = Alignment.Companion.Center,
                ) {
                    // Cells past the end of the code stay empty, because getOrNull returns null
                    // for those indices.
                    code.getOrNull(index)?.let { digit ->
                        Text(
                            text = digit.toString(),
                            color = Colors.Black_90,
                            fontSize = 24.sp,
                            lineHeight = 34.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sets the number of cells, the input cap and the active-index clamp. The completion check in the
 * content uses its own literal 6.
 */
private const val VERIFICATION_CODE_LENGTH = 6
