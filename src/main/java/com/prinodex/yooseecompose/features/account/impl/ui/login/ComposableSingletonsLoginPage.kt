/*
 * Connects the login screen to navigation. A preview renders LoginPage with no-op callbacks. The
 * destination content takes the navigator from a composition local, sends back presses to pop,
 * reads two keyed results and passes them to LoginPage together with navigation callbacks.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavBackStackEntry

import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.FindPasswordSource
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingSuccessResult

import navigation.LocalNav

@Preview
@Composable
private fun PreviewLoginPage() {
    LoginPage(
        clickForgotPwd = { _, _ -> },
        back = {}
    )
}


@Composable
internal fun AnimatedContentScope.LoginDestinationContent(entry: NavBackStackEntry) {
    val nav = LocalNav.current
    // The handler is enabled with a constant true, so a back press here always pops the navigator.
    BackHandler(true, nav::pop)

    // Results handed back by the locale chooser and the password setting page
    val localeResult by nav.onResult<District>(key = "LocaleChosePage_LOCALE_RESULT_KEY")
    // This key string and the locale key above must match the keys the sending pages use.
    val passwordResult by nav.onResult<PasswordSettingSuccessResult>(key = "PasswordSettingPage_KEY_RESULT_SET_PWD")
    // Forgot-password opens FindPassword marked with the LOGIN_PAGE source. District selection
    // opens LocaleChose with the value that LoginPage passes.
    LoginPage(
        district = localeResult,
        result = passwordResult,
        back = nav::pop,
        clickForgotPwd = { accountType, account -> nav.open(AccountRouter.FindPassword(accountType, account, FindPasswordSource.LOGIN_PAGE)) },
        onDistrictSelected = { nav.open(AccountRouter.LocaleChose(it)) }
    )
}
