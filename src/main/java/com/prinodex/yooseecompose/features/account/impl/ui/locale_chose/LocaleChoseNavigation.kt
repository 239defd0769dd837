/*
 * Registers the LocaleChose destination in a navigation graph. The screen's content comes from
 * LocaleChoseSingletons.routeContent, and a type map lets the route carry a District argument,
 * encoded with District's serializer made nullable.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.locale_chose

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.District

import kotlinx.serialization.builtins.nullable

import kotlin.reflect.typeOf

object LocaleChoseNavigation : INavRouter {

    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        // The typeMap key is the nullable KType, so it covers a District? property of the route;
        // without it the library has no NavType to write or read that argument.
        composable<AccountRouter.LocaleChose>(
            typeMap = mapOf(
                typeOf<District?>() to EncodeNavType(District.serializer().nullable),
            ),
            content = LocaleChoseSingletons.routeContent
        )
    }
}
