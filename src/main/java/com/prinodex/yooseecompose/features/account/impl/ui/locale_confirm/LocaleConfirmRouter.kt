/*
 * Registers the locale confirm destination in the navigation graph. Typed navigation to
 * AccountRouter.LocaleConfirm can then carry a Scene and an optional District as route arguments,
 * and routeContent renders the destination.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.locale_confirm

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.District
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable

object LocaleConfirmRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        // Each custom argument type needs its own NavType, and both here use EncodeNavType with a
        // serializer. District uses the nullable serializer, so the route can be opened without a
        // district.
        composable<AccountRouter.LocaleConfirm>(
            typeMap = mapOf(
                typeOf<AccountRouter.LocaleConfirm.Scene>() to EncodeNavType(
                    AccountRouter.LocaleConfirm.Scene.serializer()
                ),
                typeOf<District?>() to EncodeNavType(
                    District.serializer().nullable
                )
            ),
            content = ComposableSingletonsLocaleConfirmPageKt.routeContent
        )
    }
}
