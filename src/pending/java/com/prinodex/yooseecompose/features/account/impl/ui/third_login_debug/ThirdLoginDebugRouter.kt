/*
 * Registers the third-login debug page as a type-safe navigation destination keyed by
 * AccountRouter.ThirdLoginDebugPage. Its content comes from thirdLoginDebugPreviewContent.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.ThirdLoginDebugDestination

import kotlin.reflect.typeOf

internal object ThirdLoginDebugRouter : INavRouter {

    override fun router(builder: NavGraphBuilder) {
        // The navigation library has no built-in handling for these serializable argument types.
        // Each one is mapped to an EncodeNavType built from its own serializer, so the route can
        // carry it. A route property type left out of this map makes building the destination
        // fail.
        builder.composable<AccountRouter.ThirdLoginDebugPage>(
            typeMap = mapOf(
                typeOf<ThirdLoginDebugDestination>() to EncodeNavType(ThirdLoginDebugDestination.serializer()),
                typeOf<ThirdLoginType>() to EncodeNavType(ThirdLoginType.serializer()),
                typeOf<AccountType>() to EncodeNavType(AccountType.serializer())
            ),
            content = thirdLoginDebugPreviewContent
        )
    }
}
