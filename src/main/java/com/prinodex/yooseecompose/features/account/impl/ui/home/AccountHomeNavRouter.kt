/*
 * Registers the Account Home destination in the navigation graph, binding the typed
 * AccountRouter.Home route to AccountHomeComposables.navContent.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.home

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter

/**
 * Account Home 页的导航路由注册。
 */
internal object AccountHomeNavRouter : INavRouter {
    /**
     * Runs against the given builder; the destination is keyed by the AccountRouter.Home type.
     */
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        composable<AccountRouter.Home>(
            content = AccountHomeComposables.navContent,
        )
    }
}
