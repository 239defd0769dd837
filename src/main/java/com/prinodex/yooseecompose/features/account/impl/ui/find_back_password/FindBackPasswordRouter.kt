/*
 * Adds the find-password destination to a navigation graph and tells the navigation library how to
 * turn its account-type and source route arguments into route text and back, using their kotlinx
 * serializers; the screen body comes from contentLambda.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.find_back_password

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.FindPasswordSource

import kotlinx.serialization.builtins.nullable

import kotlin.reflect.typeOf

object FindBackPasswordRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        // Each nullable or non-null type used by a route property needs its own entry, because the
        // type map is looked up by exact KType, which is why FindPasswordSource appears in both
        // forms.
        composable<AccountRouter.FindPassword>(
            typeMap = mapOf(
                typeOf<AccountType?>() to EncodeNavType(AccountType.serializer().nullable),
                typeOf<FindPasswordSource?>() to EncodeNavType(FindPasswordSource.serializer().nullable),
                typeOf<FindPasswordSource>() to EncodeNavType(FindPasswordSource.serializer()),
            ),
            content = contentLambda,
        )
    }
}
