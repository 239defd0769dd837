/*
 * Registers the PasswordSetting destination in a nav graph and shows PasswordSettingDestination
 * for it. Each custom argument type is paired with a serializer-backed nav type, so the route can
 * carry these values as arguments.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.password_setting

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.prinodex.kmpbase.route.nav_types.EncodeNavType
import com.prinodex.kmpbase.route.navigation.INavRouter
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData

import kotlin.reflect.typeOf

/**
 * Nav router for the PasswordSetting destination; registers nav types for the
 * serializable route arguments.
 */
object PasswordSettingNavRouter : INavRouter {

    override fun router(navGraphBuilder: NavGraphBuilder): Unit = navGraphBuilder.run {
        // The keys are exact KType values from typeOf, so they must match the declared types of
        // the route's properties, nullability included.
        val destProtoEncoders = mapOf(
            typeOf<AccountType>() to EncodeNavType(AccountType.serializer()),
            typeOf<PasswordSettingData>() to EncodeNavType(PasswordSettingData.serializer()),
            typeOf<OneKeyPageType>() to EncodeNavType(OneKeyPageType.serializer())
        )
        // No deep links are set, so this screen opens only through in-app navigation with an
        // AccountRouter.PasswordSetting route.
        composable<AccountRouter.PasswordSetting>(typeMap = destProtoEncoders, deepLinks = emptyList()) { backStackEntry ->
            PasswordSettingDestination(backStackEntry)
        }
    }
}
