/*
 * Builds the link-existing-account screen for navigation and for two design previews. The
 * destination lambda reads its route arguments from the back stack entry, observes a district
 * result, and turns each page callback into a navigation call. Each preview puts a title-bar
 * lambda and a content lambda into a Scaffold. The content is driven by a fixed
 * LinkExistingAccountState and no-op callbacks, so nothing in a preview navigates.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.text.AA493
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.text
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.FindPasswordSource

import navigation.LocalNav

// Composable lambdas of the link-existing-account page: its navigation destination and two previews.
object ComposableSingletonsLinkExistingAccountPageKt {

    /**
     * System back is always enabled here and pops the stack. The district is read through a
     * delegate, so a result from the locale page updates the page on recomposition. The
     * find-password callback forwards the account type only when an account is present: with
     * account null, it opens FindPassword(null, null, LINK_EXIST_ACCOUNT_PAGE). The locale
     * callback opens the chooser with the district passed in, which may be null.
     */
    val linkExistingAccountDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { backStackEntry ->
            val nav = LocalNav.current
            BackHandler(true, nav::pop)
            val route = backStackEntry.toRoute<AccountRouter.LinkExistingAccount>()
            // District chosen on the locale page, handed back through the saved state
            val district by nav.onResult<District>("LocaleChosePage_LOCALE_RESULT_KEY")
            LinkExistingAccountPage(
                route.loginType,
                route.flowId,
                { nav.pop() },
                { accountType: AccountType, account: String? ->
                    nav.open(
                        AccountRouter.FindPassword(
                            if (account == null) null else accountType,
                            account,
                            FindPasswordSource.LINK_EXIST_ACCOUNT_PAGE
                        )
                    )
                },
                district,
                { chosen: District? -> nav.open(AccountRouter.LocaleChose(chosen)) }
            )
        }

    /**
     * The title bar's back action does nothing in the preview. Its transparent container lets the
     * Scaffold's light background show through.
     */
    val appleTitleBar: @Composable () -> Unit = {
        AppTitle(
            vector = PrinodexIcons.IconBack,
            onBack = {},
            title = PrinodexString.text("\u5feb\u901f\u6ce8\u518c") { AA493 },
            containerColor = Colors.Transparent,
        )
    }

    /**
     * Uses a default LinkExistingAccountState with the Apple login type. Every callback is empty,
     * so taps in the preview change nothing.
     */
    val appleContent: @Composable (PaddingValues) -> Unit = { padding ->
        LinkExistingAccountContent(
            LinkExistingAccountState(),
            ThirdLoginType.APPLE,
            padding,
            {},
            {},
            {},
            {},
            { _, _ -> },
            {},
            {}
        )
    }

    /**
     * The Scaffold measures the title bar and passes the resulting padding into appleContent, so
     * the form starts below the bar.
     */
    val applePreview: @Composable () -> Unit = {
        Scaffold(
            topBar = appleTitleBar,
            containerColor = Color(0xFFF3F5FB),
            content = appleContent
        )
    }

    /**
     * Matches the Apple title bar, so the two previews differ only in their content.
     */
    val wechatTitleBar: @Composable () -> Unit = {
        AppTitle(
            vector = PrinodexIcons.IconBack,
            onBack = {},
            title = PrinodexString.text("\u5feb\u901f\u6ce8\u518c") { AA493 },
            containerColor = Colors.Transparent,
        )
    }

    /**
     * Prefills a phone account and password under the WeChat login type, which shows the form in
     * its filled-in state.
     */
    val wechatContent: @Composable (PaddingValues) -> Unit = { padding ->
        LinkExistingAccountContent(
            LinkExistingAccountState(
                selectedAccountType = AccountType.PHONE,
                account = "13800138000",
                password = "password"
            ),
            ThirdLoginType.WECHAT,
            padding,
            {},
            {},
            {},
            {},
            { _, _ -> },
            {},
            {}
        )
    }

    /**
     * Uses the same background colour as the Apple preview, so the two can be compared side by
     * side.
     */
    val wechatPreview: @Composable () -> Unit = {
        Scaffold(
            topBar = wechatTitleBar,
            containerColor = Color(0xFFF3F5FB),
            content = wechatContent
        )
    }
}
