/*
 * Registers the AccountRouter.DebugTools destination, which shows DebugToolWrapPage and pops the
 * back stack both on a system back press and when the page calls back.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.debug_tool_wrap

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter

import navigation.LocalNav

object DebugToolWrapNavRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        composable<AccountRouter.DebugTools> {
            val nav = LocalNav.current
            // Back handling is always enabled here and calls the same nav pop that the page gets
            // as its back callback.
            BackHandler(true, nav::pop)
            DebugToolWrapPage(nav::pop)
        }
    }
}
