/*
 * Registers the force phone bind confirm screen in a navigation graph, so that the typed route
 * AccountRouter.ForcePhoneBindConfirm opens ForcePhoneBindConfirmRoute with the back stack entry.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_confirm

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.District
import kotlin.reflect.typeOf

object ForcePhoneBindConfirmRouter : INavRouter {
    override fun router(builder: NavGraphBuilder) {
        builder.composable<AccountRouter.ForcePhoneBindConfirm>(
            typeMap = mapOf(
                typeOf<District>() to EncodeNavType(District.serializer()),
            ),
        ) {
            ForcePhoneBindConfirmRoute(it)
        }
    }
}
