/*
 * Registers the login screen in a navigation graph so that the AccountRouter.Login route shows
 * LoginDestinationContent with its back stack entry.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.login

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter

object LoginNavRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        composable<AccountRouter.Login> { LoginDestinationContent(it) }
    }
}
