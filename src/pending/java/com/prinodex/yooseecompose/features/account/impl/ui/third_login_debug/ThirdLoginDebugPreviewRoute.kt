package com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.ThirdLoginDebugDestination

import navigation.LocalNav

/**
 * 第三方登录调试预览页。
 */
internal val thirdLoginDebugPreviewContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { backStackEntry ->
        val nav = LocalNav.current
        val route = backStackEntry.toRoute<AccountRouter.ThirdLoginDebugPage>()
        AccountUiDebugPreviewPage(
            destination = route.destination,
            loginType = route.loginType,
            accountType = route.accountType,
            account = route.account,
            onBack = nav::pop,
            onNext = { destination: ThirdLoginDebugDestination,
                                     accountType: AccountType,
                                     account: String ->
                nav.open(
                    AccountRouter.ThirdLoginDebugPage(
                        destination = destination,
                        loginType = route.loginType,
                        accountType = accountType,
                        account = account,
                    ),
                )
            },
        )
    }
