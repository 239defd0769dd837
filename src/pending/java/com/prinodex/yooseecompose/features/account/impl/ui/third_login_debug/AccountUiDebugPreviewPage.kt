/*
 * Renders one of several account-flow screens, chosen by `destination`, as a debug preview backed
 * by `AccountUiDebugVM`. The VM's `uiState` supplies each page's state, and edits go back through
 * VM update methods. Moving to another screen is never done here: each action calls `onNext` with
 * the next destination, account type and account, and the caller decides what to show. Steps that
 * move on or show a result are wrapped in `vm.simulate`. Leaving the page, whether by back or by
 * disposal, calls `vm.cancelSimulation`.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.viewmodel.compose.viewModel

import codeinput.OneTimeCodeInputParams
import com.prinodex.kmp.kormatter.format
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.architecture.PrinodexScaffold
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.text.AA18
import com.prinodex.kmpbase.resource.text.AA493
import com.prinodex.kmpbase.resource.text.AA948
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.kmpbase.uiwidget.LottieLoadingOverlay
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.ThirdLoginDebugDestination
import com.prinodex.yooseecompose.features.account.impl.ui.confirm_associated_account.ConfirmAssociatedAccountPage
import com.prinodex.yooseecompose.features.account.impl.ui.find_back_password.FindBackPasswordPage
import com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_confirm.ForcePhoneBindConfirmPage
import com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_input.ForcePhoneBindInputPage
import com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account.LinkExistingAccountPage
import com.prinodex.yooseecompose.features.account.impl.ui.one_time_code_input.OneTimeCodeInputPage
import com.prinodex.yooseecompose.features.account.impl.ui.password_setting.PasswordSettingPage
import com.prinodex.yooseecompose.features.account.impl.ui.register.RegisterPage
import com.prinodex.yooseecompose.features.account.impl.ui.register.protocolText
import protocol.dialog.ProtocolDialog

/**
 * `vm` comes from `viewModel`, which reuses an existing instance from the current store owner, so
 * the initializer only seeds `accountType`, `account` and `phoneOnlyQuickRegister` when the VM is
 * first created. `phoneOnlyQuickRegister` is true only for `QUICK_REGISTER_PHONE`.
 */
@Composable
fun AccountUiDebugPreviewPage(
    destination: ThirdLoginDebugDestination,
    loginType: ThirdLoginType,
    accountType: AccountType,
    account: String,
    onBack: () -> Unit,
    onNext: (ThirdLoginDebugDestination, AccountType, String) -> Unit,
    modifier: Modifier = Modifier,
    vm: AccountUiDebugVM = viewModel(
        initializer = {
            AccountUiDebugVM(
                accountType = accountType,
                account = account,
                phoneOnlyQuickRegister = destination == ThirdLoginDebugDestination.QUICK_REGISTER_PHONE,
            )
        },
    ),
) {
    // `state` is a delegated local, so a lambda that reads it gets the value current at the moment
    // it runs, not the value from when the lambda was built.
    val state by vm.uiState.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on `vm`, so `cancelSimulation` runs when this page leaves composition and also when a
    // different VM instance replaces the current one.
    DisposableEffect(vm) {
        onDispose { vm.cancelSimulation() }
    }

    // Shared by the system `BackHandler`, every top bar and the find-password page. The keyboard
    // is hidden and simulation cancelled before `onBack` hands control to the caller.
    val handleBack: () -> Unit = {
        keyboardController?.hide()
        vm.cancelSimulation()
        onBack()
    }

    val handleRegisterNext: () -> Unit = {
        if (vm.validateRegistration()) {
            vm.simulate {
                onNext(
                    ThirdLoginDebugDestination.CODE,
                    state.registerState.accountType,
                    state.registerState.account.trim(),
                )
            }
        }
    }

    // The find-password screen is drawn without the scaffold, with its own theme and back handler.
    // The `return` keeps the scaffold below from also being composed. `onSendCode` drops its third
    // argument and forwards to `RESET_PASSWORD_CODE`.
    if (destination == ThirdLoginDebugDestination.FIND_PASSWORD) {
        PrinodexTheme {
            BackHandler(true, handleBack)
            FindBackPasswordPage(
                accountType = accountType,
                account = account,
                forcePhone = true,
                district = state.linkState.district,
                onSendCode = { sentAccountType, sentAccount, _ ->
                    onNext(
                        ThirdLoginDebugDestination.RESET_PASSWORD_CODE,
                        sentAccountType,
                        sentAccount,
                    )
                },
                onBackToLink = handleBack,
                onDistrictChange = { vm.toggleDistrict() },
            )
        }
        return
    }

    PrinodexTheme {
        BackHandler(true, handleBack)
        PrinodexScaffold(
            vm = vm,
            modifier = modifier,
            containerColor = if (destination == ThirdLoginDebugDestination.REGISTER || destination == ThirdLoginDebugDestination.CODE) {
                // Only `REGISTER` and `CODE` use the theme background; every other destination
                // gets the fixed colour below.
                MaterialTheme.colorScheme.background
            } else {
                Color(0xFFF3F5FB)
            },
            topBar = {
                when (destination) {
                    // Only `ASSOCIATION` gets a title, built by formatting the `AA948` text with
                    // `AA18`. The other three destinations in this group show just the back icon.
                    ThirdLoginDebugDestination.REGISTER,
                    ThirdLoginDebugDestination.CODE,
                    ThirdLoginDebugDestination.ASSOCIATION,
                    ThirdLoginDebugDestination.RESET_PASSWORD_CODE,
                    -> AppTitle(
                        title = if (destination == ThirdLoginDebugDestination.ASSOCIATION) {
                            PrinodexString.text("关联%s账号") { AA948 }.format(PrinodexString.AA18)
                        } else {
                            null
                        },
                        vector = PrinodexIcons.IconBack,
                        onBack = handleBack,
                        containerColor = Colors.Transparent,
                    )

                    // Both quick-register variants share one titled bar; the VM flag set at
                    // creation is what distinguishes them.
                    ThirdLoginDebugDestination.QUICK_REGISTER,
                    ThirdLoginDebugDestination.QUICK_REGISTER_PHONE,
                    -> AppTitle(
                        title = PrinodexString.text("快速注册") { AA493 },
                        vector = PrinodexIcons.IconBack,
                        onBack = handleBack,
                        containerColor = Colors.Transparent,
                    )

                    else -> AppTitle(
                        title = null,
                        vector = PrinodexIcons.IconBack,
                        onBack = handleBack,
                        containerColor = Colors.Transparent,
                    )
                }
            },
        ) { padding, _ ->
            Box(modifier = Modifier.fillMaxSize()) {
                // Each destination maps to exactly one page. Loading is held at the top level of
                // the VM state and copied into each page's own state.
                when (destination) {
                    // Next goes straight to validation only when the agreement is already
                    // accepted. Otherwise it opens the protocol dialog, whose agree action resumes
                    // the same step. The country code is fixed at 86.
                    ThirdLoginDebugDestination.REGISTER -> RegisterPage(
                        state = state.registerState.copy(isLoading = state.isLoading),
                        paddingValues = padding,
                        onTypeChange = vm::updateRegisterType,
                        onAccountChange = vm::updateRegisterAccount,
                        onAgreementChange = { vm.toggleAgreement() },
                        onProtocolClick = {
                            vm.showMessage("调试模式仅预览协议入口")
                        },
                        onNextClick = {
                            if (state.registerState.agreementAccepted) {
                                handleRegisterNext()
                            } else {
                                vm.updateShowProtocolDialog(true)
                            }
                        },
                        countryCode = 86,
                    )

                    // The code and reset-password-code screens share one page and differ only in
                    // `scene`.
                    ThirdLoginDebugDestination.CODE,
                    ThirdLoginDebugDestination.RESET_PASSWORD_CODE,
                    -> OneTimeCodeInputPage(
                        input = OneTimeCodeInputParams(
                            scene = if (destination == ThirdLoginDebugDestination.RESET_PASSWORD_CODE) {
                                AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LINK_EXIST_ACCOUNT
                            } else {
                                AccountRouter.OneTimeCodeInput.Scene.THIRD_PARTY_REGISTER
                            },
                            accountType = accountType,
                            accountContent = account.ifBlank {
                                // A blank account falls back to a fixed phone or mail value,
                                // chosen by `accountType`. The country code is "86" for `PHONE`
                                // and empty otherwise.
                                if (accountType == AccountType.PHONE) "13000000000" else "preview@example.com"
                            },
                            countryCode = if (accountType == AccountType.PHONE) "86" else "",
                        ),
                        paddingValues = padding,
                        false,
                        onBack = {
                            if (destination == ThirdLoginDebugDestination.CODE) {
                                // The page's back action does something only on `CODE`, which
                                // returns to `REGISTER` with `MAIL_ID` and an empty account. On
                                // `RESET_PASSWORD_CODE` it does nothing, and back still works
                                // through `BackHandler`.
                                onNext(ThirdLoginDebugDestination.REGISTER, AccountType.MAIL_ID, "")
                            }
                        },
                        onCodeChanged = {
                            vm.simulate {
                                // Each `onCodeChanged` call starts a simulated step that moves to
                                // `PASSWORD` with the account this page was given, not with the
                                // value shown on screen.
                                onNext(ThirdLoginDebugDestination.PASSWORD, accountType, account)
                            }
                        },
                        onResentCode = { onResent ->
                            vm.simulate {
                                // The page's own resend callback runs inside the simulated step,
                                // before the confirmation message.
                                onResent()
                                vm.showMessage("调试：已模拟重新获取验证码")
                            }
                        },
                    )

                    // Quick register keeps the current account type with an empty account, while
                    // phone bind switches to `PHONE`.
                    ThirdLoginDebugDestination.ASSOCIATION -> ConfirmAssociatedAccountPage(
                        loginType = loginType,
                        null,
                        paddingValues = padding,
                        onQuickRegisterClick = {
                            onNext(ThirdLoginDebugDestination.QUICK_REGISTER, accountType, "")
                        },
                        onPhoneBindClick = {
                            onNext(ThirdLoginDebugDestination.BIND_CONFIRM, AccountType.PHONE, "")
                        },
                    )

                    // A fixed masked number is displayed. Confirm moves to `PASSWORD` after
                    // simulation, and re-enter goes to `PHONE_INPUT` without it.
                    ThirdLoginDebugDestination.BIND_CONFIRM -> ForcePhoneBindConfirmPage(
                        phoneNumber = "+86 130****0000",
                        paddingValues = padding,
                        onConfirm = {
                            vm.simulate {
                                onNext(ThirdLoginDebugDestination.PASSWORD, AccountType.PHONE, "")
                            }
                        },
                        onReenter = {
                            onNext(ThirdLoginDebugDestination.PHONE_INPUT, AccountType.PHONE, "")
                        },
                    )

                    // The phone text lives in the VM state, so it persists across recompositions
                    // of this page. The country code is fixed at 86.
                    ThirdLoginDebugDestination.PHONE_INPUT -> ForcePhoneBindInputPage(
                        phoneInput = state.phone,
                        86,
                        paddingValues = padding,
                        onPhoneInputChange = vm::updatePhone,
                        onNextClick = {
                            vm.simulate {
                                // The phone is read inside the `simulate` block and trimmed before
                                // it is sent as the `CODE` account.
                                onNext(
                                    ThirdLoginDebugDestination.CODE,
                                    AccountType.PHONE,
                                    state.phone.trim(),
                                )
                            }
                        },
                    )

                    // Submit simulates only after `validatePassword` passes. Success shows a
                    // message and does not navigate.
                    ThirdLoginDebugDestination.PASSWORD -> PasswordSettingPage(
                        state = state.passwordState.copy(isLoading = state.isLoading),
                        paddingValues = padding,
                        onPasswordChange = vm::updatePassword,
                        onConfirmChange = vm::updateConfirmPassword,
                        onSubmit = {
                            if (vm.validatePassword()) {
                                vm.simulate {
                                    vm.showMessage("调试：密码已更新，可返回重新选择页面")
                                }
                            }
                        },
                    )

                    // Both quick-register variants share this page. Forgot-password forwards to
                    // `FIND_PASSWORD`, turning a null account into an empty string. Confirm hides
                    // the keyboard before simulating.
                    ThirdLoginDebugDestination.QUICK_REGISTER,
                    ThirdLoginDebugDestination.QUICK_REGISTER_PHONE,
                    -> LinkExistingAccountPage(
                        state = state.linkState.copy(isLoading = state.isLoading),
                        type = loginType,
                        paddingValues = padding,
                        onTypeChange = vm::updateLinkType,
                        onAccountChange = vm::updateLinkAccount,
                        onPasswordChange = vm::updateLinkPassword,
                        onDistrictClick = { vm.toggleDistrict() },
                        onConfirm = {
                            keyboardController?.hide()
                            vm.simulate {
                                vm.showMessage("调试：关联完成，可返回重新选择页面")
                            }
                        },
                        onForgotPasswordNext = { forgotAccountType, forgotAccount ->
                            onNext(
                                ThirdLoginDebugDestination.FIND_PASSWORD,
                                forgotAccountType,
                                forgotAccount ?: "",
                            )
                        },
                        onRegisterClick = {},
                    )

                    // Never reached, because `FIND_PASSWORD` returns early above.
                    ThirdLoginDebugDestination.FIND_PASSWORD -> Unit
                }

                // The dialog exists only on `REGISTER`, and its visibility comes from
                // `registerState`. On agree, it sets acceptance and closes before calling
                // `handleRegisterNext`, which still validates first.
                if (destination == ThirdLoginDebugDestination.REGISTER) {
                    ProtocolDialog(
                        visible = state.registerState.showProtocolDialog,
                        content = protocolText {
                            vm.showMessage("调试模式仅预览协议入口")
                        },
                        onAgree = {
                            vm.updateAgreementAccepted(true)
                            vm.updateShowProtocolDialog(false)
                            handleRegisterNext()
                        },
                        onCancel = {
                            vm.updateShowProtocolDialog(false)
                        },
                    )
                }

                // Drawn last in the `Box`, so the overlay sits above whichever page is shown.
                if (state.isLoading) {
                    LottieLoadingOverlay()
                }
            }
        }
    }
}
