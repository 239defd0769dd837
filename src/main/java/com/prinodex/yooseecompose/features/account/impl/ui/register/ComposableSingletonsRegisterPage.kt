/*
 * Hosts the register step of the account flow. RegisterScreen reads the Register route from the
 * back-stack entry and looks up its district. If no district matches, it redirects to locale
 * confirmation; otherwise it shows RegisterPage. Once registration is verified,
 * openOneTimeCodeInput turns the register scene into the matching code-input scene and pushes the
 * code-input route with the same flowId. Three previews render RegisterPageContent with fixed
 * states and no-op callbacks.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.register

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager

import navigation.LocalNav

/**
 * Previews the default RegisterState with nothing filled in.
 */
@Composable
@Preview
internal fun BlankRegisterPreview() {
    RegisterPageContent(
        state = RegisterState(),
        contentPadding = PaddingValues(0.dp),
        onAccountTypeChange = { /* no-op */ },
        onAccountChange = { /* no-op */ },
        onAgreementToggle = { /* no-op */ },
        onProtocolClick = { /* no-op */ },
        onSubmit = { /* no-op */ },
    )
}

/**
 * Previews the phone tab with an account entered and the agreement already accepted.
 */
@Composable
@Preview
internal fun PhoneRegisterPreview() {
    RegisterPageContent(
        state = RegisterState(
            phoneAccount = "13500000000",
            accountType = AccountType.PHONE,
            agreementAccepted = true,
        ),
        contentPadding = PaddingValues(0.dp),
        onAccountTypeChange = { /* no-op */ },
        onAccountChange = { /* no-op */ },
        onAgreementToggle = { /* no-op */ },
        onProtocolClick = { /* no-op */ },
        onSubmit = { /* no-op */ },
    )
}

/**
 * Previews the mail tab with email allowed and no code send in progress.
 */
@Composable
@Preview
internal fun MailRegisterPreview() {
    RegisterPageContent(
        state = RegisterState(
            accountType = AccountType.MAIL_ID,
            canUseEmail = true,
            isSendingCode = false,
        ),
        contentPadding = PaddingValues(0.dp),
        onAccountTypeChange = { /* no-op */ },
        onAccountChange = { /* no-op */ },
        onAgreementToggle = { /* no-op */ },
        onProtocolClick = { /* no-op */ },
        onSubmit = { /* no-op */ },
    )
}

@Composable
fun AnimatedContentScope.RegisterScreen(
    backStackEntry: NavBackStackEntry,
) {
    // The cast is unchecked, so the provided navigator must route AccountRouter destinations.
    val nav = LocalNav.current as Nav<AccountRouter>
    // System back always pops this screen, the same action the page's own back callback uses.
    BackHandler(true, nav::pop)
    val registerRoute = backStackEntry.toRoute<AccountRouter.Register>()
    val district = DistrictManager.findMatchingDistrict(registerRoute.district)
    if (district == null) {
        // No matching district: let the user confirm the locale first
        LaunchedEffect(registerRoute) {
            // The when covers both register scenes: NORMAL goes to REGISTER and THIRD_PARTY goes
            // to THIRD_PARTY_REGISTER.
            val localeScene = when (registerRoute.scene) {
                AccountRouter.Register.Scene.NORMAL -> AccountRouter.LocaleConfirm.Scene.REGISTER
                AccountRouter.Register.Scene.THIRD_PARTY -> AccountRouter.LocaleConfirm.Scene.THIRD_PARTY_REGISTER
            }
            nav.openReplaceWith(
                AccountRouter.LocaleConfirm(
                    scene = localeScene,
                    flowId = registerRoute.flowId,
                )
            )
        }
    } else {
        // The page's enabled flag comes from the route's emailOnly value.
        RegisterPage(
            district = district,
            enabled = registerRoute.emailOnly,
            back = nav::pop,
            onRegisterVerified = { accountType, account, sentDistrict ->
                openOneTimeCodeInput(nav, registerRoute, accountType, account, sentDistrict)
            },
        )
    }
}

/**
 * 打开验证码输入页
 */
fun openOneTimeCodeInput(
    nav: Nav<AccountRouter>,
    route: AccountRouter.Register,
    accountType: AccountType,
    account: String,
    sentDistrict: District,
) {
    // Uses the same two-way scene mapping as the locale redirect, here for the code-input
    // destination.
    val sceneOneTimeCode = when (route.scene) {
        AccountRouter.Register.Scene.NORMAL -> AccountRouter.OneTimeCodeInput.Scene.REGISTER
        AccountRouter.Register.Scene.THIRD_PARTY -> AccountRouter.OneTimeCodeInput.Scene.THIRD_PARTY_REGISTER
    }
    // Only phone accounts carry an area code; for example, districtCode 44 gives "44", and mail
    // accounts get an empty string.
    val mobileArea = if (accountType == AccountType.PHONE) sentDistrict.districtCode.toString() else ""
    val flowId = route.flowId
    // Arguments are positional, so their order must match the OneTimeCodeInput constructor.
    nav.open(
        AccountRouter.OneTimeCodeInput(
            sceneOneTimeCode,
            accountType,
            account,
            mobileArea,
            flowId,
            sentDistrict,
        )
    )
}
