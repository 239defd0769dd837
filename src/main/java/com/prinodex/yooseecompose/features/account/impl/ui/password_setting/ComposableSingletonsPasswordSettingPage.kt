/*
 * Hosts the password-setting destination: it reads the setting data from the back stack entry,
 * shows the page, and on success sends the result back to the page that started a find-password
 * flow. The result travels as a JSON string in the target entry's saved state under a fixed key.
 * The receiving page must read that key and decode it with PasswordSettingSuccessResult's
 * serializer. The previews render the page content with no-op callbacks.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute

import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.FindPasswordSource
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingSuccessResult

import navigation.LocalNav
import kotlinx.serialization.json.Json

/** Content of the [AccountRouter.PasswordSetting] destination. */
@Composable
internal fun AnimatedContentScope.PasswordSettingDestination(backStackEntry: NavBackStackEntry) {
    val nav = LocalNav.current
    // Back is always intercepted and pops the navigator, the same action the page's own back
    // callback gets.
    BackHandler(true, nav::pop)
    // settingData is rebuilt from the route arguments, which relies on the PasswordSettingData nav
    // type registered in PasswordSettingNavRouter.
    val data = backStackEntry.toRoute<AccountRouter.PasswordSetting>().settingData
    PasswordSettingPage(
        data,
        { successResult -> onPasswordSettingSuccess(nav, successResult) },
        back = nav::pop,
    )
}

/**
 * Returns to the page that started the password reset and hands it the result
 * through its saved state.
 */
private fun onPasswordSettingSuccess(nav: Nav<*>, successResult: PasswordSettingSuccessResult) {
    val (data, resultValue) = successResult
    // Results for any other kind of setting data are ignored here: nothing navigates and no result
    // is stored.
    if (data !is PasswordSettingData.FindPassword) return
    when (data.source) {
        FindPasswordSource.LOGIN_PAGE -> {
            val serializer = PasswordSettingSuccessResult.serializer()
            // If Login is already the current destination, the pop is skipped and the result goes
            // straight onto the current entry.
            val isOnLogin = nav.navController.currentDestination?.hasRoute(AccountRouter.Login::class) == true
            // Login is not on the back stack: open it instead
            if (!isOnLogin &&
                !nav.navController.popBackStack<AccountRouter.Login>(inclusive = false, saveState = false)
            ) {
                // launchSingleTop keeps a second Login entry off the top of the stack.
                nav.navController.navigate(AccountRouter.Login, LaunchSingleTopNavOptions)
            }
            // This runs after the pop or navigate, so the current entry is Login's and the result
            // lands there.
            nav.navController.currentBackStackEntry?.savedStateHandle
                ?.set("PasswordSettingPage_KEY_RESULT_SET_PWD", Json.encodeToString(serializer, successResult))
        }
        FindPasswordSource.LINK_EXIST_ACCOUNT_PAGE -> {
            val serializer = PasswordSettingSuccessResult.serializer()
            val isOnLinkAccount =
                nav.navController.currentDestination?.hasRoute(AccountRouter.LinkExistingAccount::class) == true
            // Unlike the login case, a missing LinkExistingAccount entry is not opened.
            if (!isOnLinkAccount &&
                !nav.navController.popBackStack<AccountRouter.LinkExistingAccount>(inclusive = false, saveState = false)
            ) {
                // With no LinkExistingAccount entry to return to, no result is stored and the user
                // stays on this page.
                return
            }
            nav.navController.currentBackStackEntry?.savedStateHandle
                ?.set("PasswordSettingPage_KEY_RESULT_SET_PWD", Json.encodeToString(serializer, successResult))
        }
    }
}

/**
 * These no-op callbacks serve only the filled-state preview.
 */
private fun onPasswordChange(@Suppress("UNUSED_PARAMETER") it: String) = Unit
private fun onConfirmPasswordChange(@Suppress("UNUSED_PARAMETER") it: String) = Unit
private fun onSubmit() = Unit

@Preview
@Composable
private fun renderEmptyState() {
    // The default state shows the form with both fields empty and nothing submitting.
    PasswordSettingPageContent(
        state = PasswordSettingState(),
        contentPadding = PaddingValues(0.dp),
        onPasswordChange = ::onPasswordInput,
        onConfirmPasswordChange = ::onConfirmInput,
        onSubmit = ::onSubmitClick,
    )
}

/**
 * These no-op callbacks serve only the empty-state preview.
 */
private fun onPasswordInput(@Suppress("UNUSED_PARAMETER") it: String) = Unit
private fun onConfirmInput(@Suppress("UNUSED_PARAMETER") it: String) = Unit
private fun onSubmitClick() = Unit

@Preview
@Composable
private fun renderFilledState() {
    // The two passwords deliberately differ, so the preview shows a form whose confirmation does
    // not match.
    PasswordSettingPageContent(
        state = PasswordSettingState(password = "password123", confirmPassword = "password456"),
        contentPadding = PaddingValues(0.dp),
        onPasswordChange = ::onPasswordChange,
        onConfirmPasswordChange = ::onConfirmPasswordChange,
        onSubmit = ::onSubmit,
    )
}
