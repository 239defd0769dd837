/*
 * Registers the OneTimeCodeInput destination in the navigation graph and renders
 * OneTimeCodeContent with its back stack entry.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_time_code_input

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import kotlin.reflect.typeOf
import kotlinx.serialization.builtins.nullable

internal object OneTimeCodeInputRouter : INavRouter {

    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        // Scene, AccountType and District? are not built-in argument types, so each one is encoded
        // through its serializer. District uses the nullable serializer so that its typeOf key
        // matches the route's District? property exactly.
        composable<AccountRouter.OneTimeCodeInput>(
            typeMap = mapOf(
                typeOf<AccountRouter.OneTimeCodeInput.Scene>() to EncodeNavType(AccountRouter.OneTimeCodeInput.Scene.serializer()),
                typeOf<AccountType>() to EncodeNavType(AccountType.serializer()),
                typeOf<District?>() to EncodeNavType(District.serializer().nullable),
            ),
        ) {
            OneTimeCodeContent(it)
        }
    }
}
