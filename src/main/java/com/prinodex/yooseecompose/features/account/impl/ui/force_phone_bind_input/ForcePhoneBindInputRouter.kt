/*
 * Registers the ForcePhoneBindInput destination in the navigation graph and renders it with
 * ForcePhoneBindRoute. The District type is mapped to an EncodeNavType built from its serializer,
 * which lets a District travel as a route argument and be decoded by toRoute.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_input

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.District
import kotlin.reflect.typeOf

object ForcePhoneBindInputRouter : INavRouter {
    override fun router(builder: NavGraphBuilder) {
        builder.composable<AccountRouter.ForcePhoneBindInput>(
            typeMap = mapOf(
                typeOf<District>() to EncodeNavType(District.serializer())
            ),
        ) { backStackEntry ->
            ForcePhoneBindRoute(backStackEntry)
        }
    }
}
