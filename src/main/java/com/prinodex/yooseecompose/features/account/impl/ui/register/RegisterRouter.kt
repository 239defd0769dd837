/*
 * Registers the register destination in a navigation graph. The route type is matched by its
 * class, and the type map supplies serializing nav types so the Scene and nullable District route
 * arguments can be carried. The back stack entry is then handed to RegisterScreen.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.register

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.typeOf

object RegisterRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        // The District key is the nullable type, and its serializer is made nullable to match, so
        // a route with no district can still be encoded.
        val typeMap = mapOf(
            typeOf<AccountRouter.Register.Scene>() to EncodeNavType(AccountRouter.Register.Scene.serializer()),
            typeOf<District?>() to EncodeNavType(District.serializer().nullable),
        )
        composable<AccountRouter.Register>(
            typeMap = typeMap,
        ) {
            RegisterScreen(it)
        }
    }
}
