/*
 * Registers the AccountRouter.LinkExistingAccount route in a navigation graph and shows
 * linkExistingAccountDestination as its content.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType

import kotlin.reflect.typeOf

object LinkExistingAccountRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        // The typeMap gives navigation a NavType for the route's ThirdLoginType argument, encoded
        // through EncodeNavType with that type's serializer; without it the argument could not be
        // passed.
        composable<AccountRouter.LinkExistingAccount>(
            typeMap = mapOf(typeOf<ThirdLoginType>() to EncodeNavType(ThirdLoginType.serializer())),
            content = ComposableSingletonsLinkExistingAccountPageKt.linkExistingAccountDestination,
        )
    }
}
