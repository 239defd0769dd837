/*
 * Renders the find-back-password route by reading its arguments from the back-stack entry, showing
 * the password page and wiring the page's callbacks to navigation. A district picked on the locale
 * page comes back as a JSON string in the current entry's saved state. It is decoded into
 * remembered state and passed back into the page, so reopening the picker hands it the current
 * choice. After a successful send, the route's source decides which one-time-code scene opens
 * next. Both the system back gesture and the page's own back action pop this route.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.find_back_password

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.route.navigation.IRouter
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.FindPasswordSource
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import navigation.LocalNav

/**
 * Key read from this entry's saved state for the locale page's result; the same key is cleared
 * after each read.
 */
private const val LOCALE_RESULT_KEY = "LocaleChosePage_LOCALE_RESULT_KEY"

internal val contentLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    FindBackPasswordScreen(it)
}

@Composable
private fun AnimatedContentScope.FindBackPasswordScreen(backStackEntry: NavBackStackEntry) {
    val nav = LocalNav.current

    BackHandler(true) {
        nav.pop()
    }

    val findPassword = backStackEntry.toRoute<AccountRouter.FindPassword>()

    val resultSerializer = District.serializer()
    // The handle comes from whichever entry is current at composition. If there is none it is
    // null, and the effect below returns without collecting.
    val savedStateHandle = nav.navController.currentBackStackEntry?.savedStateHandle
    val chosenDistrict = remember {
        mutableStateOf<District?>(null)
    }

    // Picks up the district chosen on the locale page, then clears the stored result.
    LaunchedEffect(savedStateHandle, LOCALE_RESULT_KEY) {
        val handle = savedStateHandle ?: return@LaunchedEffect
        handle.getStateFlow<String?>(LOCALE_RESULT_KEY, null).collect { result ->
            if (result != null) {
                // A malformed result decodes to null, which resets the shown district instead of
                // keeping the previous one.
                chosenDistrict.value = try {
                    Json.decodeFromString(resultSerializer, result)
                } catch (e: SerializationException) {
                    null
                }
                // Clearing the key to null after reading keeps the same result from being applied
                // again if the effect restarts, while this flow still gets later results.
                handle[LOCALE_RESULT_KEY] = null
            }
        }
    }

    FindBackPasswordPage(
        selectedDistrict = currentDistrict(chosenDistrict),
        onSendSuccess = { accountType, account, mobileArea ->
            openOneTimeCodeInput(
                findPassword,
                nav,
                accountType,
                account,
                mobileArea
            )
        },
        onLocaleClick = {
            openLocaleChose(nav, it)
        },
        accountType = findPassword.accountType,
        initialEmailOrId = findPassword.account,
        back = {
            nav.pop()
        },
    )
}

/**
 * Reading the value here, during composition, subscribes the screen, so a newly chosen district
 * recomposes the page.
 */
private fun currentDistrict(
    chosenDistrict: State<District?>,
) = chosenDistrict.value

private fun openOneTimeCodeInput(
    findPassword: AccountRouter.FindPassword,
    nav: Nav<IRouter>,
    accountType: AccountType,
    account: String,
    mobileArea: String,
) {
    // This when must cover every source value, so a new source fails to compile until it has a
    // scene; for example, LOGIN_PAGE maps to RESET_PASSWORD_LOGIN.
    val scene = when (findPassword.source) {
        FindPasswordSource.LOGIN_PAGE -> AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LOGIN
        FindPasswordSource.LINK_EXIST_ACCOUNT_PAGE -> AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LINK_EXIST_ACCOUNT
    }
    nav.open(
        AccountRouter.OneTimeCodeInput(
            scene,
            accountType,
            account,
            mobileArea,
        ),
    )
}

private fun openLocaleChose(
    nav: Nav<IRouter>,
    district: District?,
) {
    // Passes the current district, possibly null, so the picker can start from it.
    nav.open(
        AccountRouter.LocaleChose(district),
    )
}
