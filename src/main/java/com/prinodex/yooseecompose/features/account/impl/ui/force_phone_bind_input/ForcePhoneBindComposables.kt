/*
 * Shows the forced phone-binding input screen and moves the flow on once a code is sent.
 * ForcePhoneBindRoute reads the route arguments from the back stack entry and resolves the
 * district through DistrictManager. If either is missing, it replaces the screen with the account
 * home. Otherwise it renders ForcePhoneBindInputPage, whose next step opens the one-time code
 * input for the same flowId. ForcePhoneBindScaffold builds a standalone layout from fixed values
 * and empty callbacks.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_input

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import navigation.LocalNav

/**
 * Wraps the title bar and the input content in a Scaffold; the content receives the Scaffold's
 * padding.
 */
@Composable
internal fun ForcePhoneBindScaffold() {
    Scaffold(
        topBar = {
            AppTitleBar()
        },
        containerColor = Color(0xFFF3F5FB),
        content = { paddingValues ->
            ForcePhoneBindContent(paddingValues)
        }
    )
}

@Composable
private fun ForcePhoneBindContent(paddingValues: PaddingValues) {
    // Uses an empty number, a fixed country code and no-op callbacks, so typing and pressing next
    // change nothing here.
    ForcePhoneBindInputContent(
        phoneNumber = "",
        countryCode = 86,
        contentPadding = paddingValues,
        onPhoneChange = {},
        onNextClick = {},
    )
}

@Composable
private fun AppTitleBar() {
    // The back icon's onBack is empty, so tapping it does nothing in this layout.
    AppTitle(
        vector = PrinodexIcons.IconBack,
        onBack = {},
        containerColor = Colors.Transparent,
    )
}

@Composable
fun AnimatedContentScope.ForcePhoneBindRoute(backStackEntry: NavBackStackEntry) {
    // Assumes LocalNav holds a navigator for AccountRouter destinations; the type argument is
    // erased, so it is not checked at runtime.
    val nav = LocalNav.current as Nav<AccountRouter>
    // System back pops this screen, the same as the page's own back callback.
    BackHandler(true) {
        nav.pop()
    }
    // runCatching turns any failure to decode the route arguments into null, so the redirect below
    // handles it.
    val input = runCatching { backStackEntry.toRoute<AccountRouter.ForcePhoneBindInput>() }.getOrNull()
    // Keeps only a district that DistrictManager can match; an unknown district yields null.
    val district = input?.district?.let { parsed ->
        DistrictManager.findMatchingDistrict(parsed)
    }

    if (input == null || district == null) {
        // Navigation is a side effect, so it runs once per back stack entry rather than on every
        // recomposition; the early return renders nothing meanwhile.
        LaunchedEffect(backStackEntry) { nav.openReplaceWith(AccountRouter.Home) }
        return
    }

    ForcePhoneBindInputPage(
        district = district,
        flowId = input.flowId,
        back = { nav.pop() },
        onNextClick = { phone, sentDistrict ->
            nav.open(
                AccountRouter.OneTimeCodeInput(
                    scene = AccountRouter.OneTimeCodeInput.Scene.THIRD_PARTY_REGISTER,
                    accountType = AccountType.PHONE,
                    account = phone,
                    mobileArea = sentDistrict.districtCode.toString(),
                    flowId = input.flowId,
                    district = sentDistrict,
                )
            )
        },
    )
}
