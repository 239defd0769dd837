/*
 * Adds the third-party login debug menu screen to the navigation graph. The screen takes its
 * navigator from LocalNav, pops on back, and turns each menu choice into a ThirdLoginDebugPage
 * route. The object holds no state of its own.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.ThirdLoginDebugDestination

import navigation.LocalNav

/**
 * 第三方登录调试菜单。
 */
@Suppress("unused")
internal object ThirdLoginDebugMenuRouter : INavRouter {

    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        // The screen is matched by the route class, so callers must open this same type to reach
        // it.
        composable<AccountRouter.ThirdLoginDebugMenu> {
            val nav = LocalNav.current
            // Always enabled, so system back pops the same way as the page's own back action.
            BackHandler(true) {
                nav.pop()
            }
            AccountUiDebugMenuPage(
                onBack = nav::pop,
                onOpen = { destination, loginType, accountType ->
                    nav.open(
                        AccountRouter.ThirdLoginDebugPage(
                            destination = destination,
                            loginType = loginType,
                            // These destinations only work with a phone account.
                            accountType = when (destination) {
                                    // Example: picking PHONE_INPUT while another account type is
                                    // selected still opens the page with PHONE; any other
                                    // destination keeps the type from the menu.
                                    ThirdLoginDebugDestination.BIND_CONFIRM,
                                    ThirdLoginDebugDestination.PHONE_INPUT,
                                    ThirdLoginDebugDestination.QUICK_REGISTER_PHONE,
                                    -> AccountType.PHONE

                                    else -> accountType
                            },
                        ),
                    )
                },
            )
        }
    }
}
