/*
 * Registers the one-key route in a navigation graph. AccountRouter.OneKey carries
 * OneKeyPreviewResult and OneKeyPageType arguments, so the typeMap gives each one an EncodeNavType
 * built from its serializer, letting navigation write and read them. The screen content comes from
 * oneKeyPageContent.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_key

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPreviewResult

import kotlin.reflect.typeOf

object OneKeyNavRouter : INavRouter {
    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        composable<AccountRouter.OneKey>(
            typeMap = mapOf(
                typeOf<OneKeyPreviewResult>() to EncodeNavType(OneKeyPreviewResult.serializer()),
                typeOf<OneKeyPageType>() to EncodeNavType(OneKeyPageType.serializer()),
            ),
            content = `ComposableSingletons$OneKeyPageKt`.oneKeyPageContent,
        )
    }
}
