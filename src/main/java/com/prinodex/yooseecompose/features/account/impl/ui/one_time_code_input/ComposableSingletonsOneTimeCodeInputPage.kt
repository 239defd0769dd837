/*
 * Serves the one-time-code entry destination. It reads the typed route from the back stack entry
 * and, for register scenes, resolves a district. It then either redirects to the register page or
 * shows the code input page. A verified code opens password setting with data picked by scene, and
 * every back press pops the stack. The two previews render only the page content, using
 * placeholder routes.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.one_time_code_input

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.FindPasswordSource
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager

import navigation.LocalNav

/**
 * Mail preview in the register scene. It passes no area code, and each callback is a no-op.
 */
@Preview
@Composable
private fun mailPreview() {
    val dialog =
        AccountRouter.OneTimeCodeInput(
            AccountRouter.OneTimeCodeInput.Scene.REGISTER,
            AccountType.MAIL_ID,
            "user@example.com"
        )
    OneTimeCodeInputPageContent(
        dialog, PaddingValues(0.dp), true, {}, {}, {})
}

/**
 * Phone preview in the register scene. It passes an area code as the fourth route argument.
 */
@Preview
@Composable
private fun phonePreview() {
    val dialog =
        AccountRouter.OneTimeCodeInput(
            AccountRouter.OneTimeCodeInput.Scene.REGISTER,
            AccountType.PHONE,
            "13000000000",
            "86"
        )
    OneTimeCodeInputPageContent(
        dialog, PaddingValues(0.dp), true, {}, {}, {})
}

@Composable
fun AnimatedContentScope.OneTimeCodeContent(
    backStackEntry: NavBackStackEntry
) {
    val nav = LocalNav.current
    // Enabled unconditionally, so system back always pops instead of taking the default behaviour.
    BackHandler(true) {
        nav.pop()
    }
    val router = backStackEntry.toRoute<AccountRouter.OneTimeCodeInput>()
    // Only the two register scenes need a district. The reset-password scenes skip the lookup
    // entirely.
    val isRegisterScene = when (router.scene) {
        AccountRouter.OneTimeCodeInput.Scene.REGISTER,
        AccountRouter.OneTimeCodeInput.Scene.THIRD_PARTY_REGISTER -> true

        else -> false
    }
    // The route's district is passed through the matcher. A null route district or no match leaves
    // this null, which triggers the redirect below.
    val district = if (isRegisterScene) {
        router.district?.let { DistrictManager.findMatchingDistrict(it) }
    } else null
    // Registration with a missing or changed district goes back to the register page instead
    if (isRegisterScene && (district == null || district != router.district)) {
        // Keyed on router, so the redirect is launched once per route value rather than on every
        // recomposition.
        LaunchedEffect(router) {
            nav.openReplaceWith(
                AccountRouter.Register(
                    if (router.scene == AccountRouter.OneTimeCodeInput.Scene.THIRD_PARTY_REGISTER) {
                        AccountRouter.Register.Scene.THIRD_PARTY
                    } else {
                        AccountRouter.Register.Scene.NORMAL
                    },
                    router.flowId,
                    district
                )
            )
        }

    } else {
        // For register scenes, mobileArea is rebuilt: phone accounts get the resolved district's
        // code as text, and mail accounts get an empty string. Other scenes keep the route's own
        // mobileArea. requireNotNull cannot throw here because register scenes reach this branch
        // only with a non-null district.
        val screenModel =
            router.copy(
                mobileArea = if (isRegisterScene) {
                    if (router.accountType == AccountType.PHONE) {
                        requireNotNull(district).districtCode.toString()
                    } else ""
                } else router.mobileArea,
                district = district
            )
        OneTimeCodeInputPage(
            screenModel,
            onBack = {
                nav.pop()
            },
            onUseEmailRegistration = {
                nav.open(
                    AccountRouter.Register(
                        when (router.scene) {
                            // The when is exhaustive over all four scenes. Only
                            // THIRD_PARTY_REGISTER maps to the third-party register scene, and the
                            // rest map to NORMAL.
                            AccountRouter.OneTimeCodeInput.Scene.REGISTER -> AccountRouter.Register.Scene.NORMAL
                            AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LOGIN -> AccountRouter.Register.Scene.NORMAL
                            AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LINK_EXIST_ACCOUNT -> AccountRouter.Register.Scene.NORMAL
                            AccountRouter.OneTimeCodeInput.Scene.THIRD_PARTY_REGISTER -> AccountRouter.Register.Scene.THIRD_PARTY
                        },
                        router.flowId,
                        district,
                        true
                    )
                )
            },
            onVerified = fun(verificationCode: String) {
                nav.open(
                    AccountRouter.PasswordSetting(
                        when (router.scene) {
                            // The district is non-null in register scenes on this branch, so
                            // requireNotNull holds.
                            AccountRouter.OneTimeCodeInput.Scene.REGISTER -> PasswordSettingData.Register(
                                requireNotNull(district),
                                router.accountType,
                                router.account,
                                verificationCode
                            )

                            AccountRouter.OneTimeCodeInput.Scene.THIRD_PARTY_REGISTER -> PasswordSettingData.ThirdPartyRegister(
                                requireNotNull(district),
                                router.accountType,
                                router.account,
                                verificationCode,
                                router.flowId ?: ""
                            )

                            // Both reset scenes share one payload and differ only in the source
                            // flag. router.mobileArea here equals screenModel's, since
                            // non-register scenes keep it unchanged.
                            AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LOGIN, AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LINK_EXIST_ACCOUNT
                            -> PasswordSettingData.FindPassword(
                                router.accountType,
                                router.account,
                                router.mobileArea,
                                verificationCode,
                                if (router.scene == AccountRouter.OneTimeCodeInput.Scene.RESET_PASSWORD_LOGIN) {
                                    FindPasswordSource.LOGIN_PAGE
                                } else {
                                    FindPasswordSource.LINK_EXIST_ACCOUNT_PAGE
                                }
                            )
                        }
                    )
                )
            }
        )
    }
}
