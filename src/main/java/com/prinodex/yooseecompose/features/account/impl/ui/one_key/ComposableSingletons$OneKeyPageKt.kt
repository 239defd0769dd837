/*
 * Supplies the composable content for the one-key route. It decodes the route arguments from the
 * back stack entry and wires the system back press to popping the navigator. It then hands
 * OneKeyPage the preview result, the page type and the login API. OneKeyPage reports the user's
 * choices through callbacks, each of which opens another account route or pops the stack.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_key

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyPageType
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.impl.AccountImpl
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager

import navigation.LocalNav

internal object `ComposableSingletons$OneKeyPageKt` {
    /**
     * The page type read from the arguments is passed on to password setting, so that page knows
     * whether the one-key result came from login or register.
     */
    val oneKeyPageContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val nav = LocalNav.current

        val arguments = backStackEntry.toRoute<AccountRouter.OneKey>()
        BackHandler(true, nav::pop)

        OneKeyPage(
            previewResult = arguments.previewResult,
            oneKeyType = arguments.oneKeyPageType,
            loginApi = AccountImpl.loginApi,
            otherWay = { oneKeyType ->
                when (oneKeyType) {
                    OneKeyPageType.LOGIN -> {
                        nav.open(AccountRouter.Login)
                    }
                    OneKeyPageType.REGISTER -> {
                        // Register opens with the district that findMatchingDistrict returns for a
                        // null argument.
                        nav.open(
                            AccountRouter.Register(
                                district = DistrictManager.findMatchingDistrict(null),
                            )
                        )
                    }
                }
            },
            openSetPasswordPage = { oneKeyResult ->
                nav.open(
                    AccountRouter.PasswordSetting(
                        settingData = PasswordSettingData.OneKeyData(
                            oneKeyResult = oneKeyResult,
                            oneKeyType = arguments.oneKeyPageType
                        )
                    )
                )
            },
            back = nav::pop
        )
    }
}
