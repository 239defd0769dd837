/*
 * Decodes the confirm-associated-account route and shows ConfirmAssociatedAccountPage, wiring its
 * callbacks to navigation. Linking an existing account passes on the login type and flowId. Direct
 * login branches on the app channel: main-land with a returned phone goes to bind confirmation,
 * overseas looks up a district in a coroutine, and anything else goes to phone input. Every onward
 * route carries the same flowId. Both system back and the page's back action pop the navigator.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.confirm_associated_account

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.impl.AccountImpl
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import kotlinx.coroutines.launch
import thirdlogin.DistrictLookup
import navigation.LocalNav

@Composable
internal fun AnimatedContentScope.ConfirmAssociatedAccountEntry(backStackEntry: NavBackStackEntry) {
    val nav = LocalNav.current
    // The scope follows this composable, so if the entry leaves composition while the overseas
    // district query is running, the coroutine is cancelled and no navigation follows.
    val scope = rememberCoroutineScope()
    BackHandler(true, nav::pop)

    // flowId and loginType decoded here feed the avatar lookup and every route opened below.
    val route = backStackEntry.toRoute<AccountRouter.ConfirmAssociatedAccount>()
    // Fetched from the DI container on every recomposition; AccountModule registers DistrictLookup
    // with single.
    val lookup = PrinodexDi.container.get(DistrictLookup::class, null, emptyDiParameters)
    // Null when the flowId has no entry in the lookup; the page then shows no avatar.
    val avatarUrl = lookup.find(route.flowId)?.avatarUrl
    val thirdLoginType = route.loginType

    // In onDirectLogin the preview may be null, which leaves phone null. On MAIN_LAND, a null or
    // blank phone fails the first check and the channel is not OVER_SEA, so the user lands on
    // ForcePhoneBindInput. The confirm and input routes both need findMatchingDistrict(null) to
    // return a district, and requireNotNull throws IllegalArgumentException if it returns null.
    ConfirmAssociatedAccountPage(
        loginType = thirdLoginType,
        avatarUrl = avatarUrl,
        loginApi = AccountImpl.loginApi,
        back = { nav.pop() },
        onLinkExisting = { nav.open(AccountRouter.LinkExistingAccount(route.loginType, route.flowId)) },
        onDirectLogin = { preview ->
            val phone = preview?.securityPhone
            val channel = CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL
            if (channel == AppChannel.MAIN_LAND && !phone.isNullOrBlank()) {
                // Main-land one-click login returned a pre-filled number — skip
                // the phone-input page and go straight to confirmation.
                nav.open(
                    AccountRouter.ForcePhoneBindConfirm(
                        maskedPhone = phone,
                        flowId = route.flowId,
                        district = requireNotNull(DistrictManager.findMatchingDistrict(null)),
                    )
                )
            } else if (channel == AppChannel.OVER_SEA) {
                // Overseas: register in the matched district, or confirm the locale first.
                scope.launch {
                    // The query suspends, so navigation happens after it finishes rather than on
                    // the click itself. A non-null district skips locale confirmation and opens
                    // password setup for registering in that district.
                    val district = ConfirmAssociatedAccountPage.queryMatchingOverseaDistrict()
                    if (district != null) {
                        nav.open(
                            AccountRouter.PasswordSetting(
                                settingData = PasswordSettingData.ThirdPartyRegionRegister(
                                    flowId = route.flowId,
                                    district = district,
                                ),
                            )
                        )
                    } else {
                        // The THIRD_PARTY_REGISTER scene and the flowId tell the locale screen
                        // which flow it serves.
                        nav.open(
                            AccountRouter.LocaleConfirm(
                                scene = AccountRouter.LocaleConfirm.Scene.THIRD_PARTY_REGISTER,
                                flowId = route.flowId,
                            )
                        )
                    }
                }
            } else {
                // Otherwise go to phone input
                nav.open(
                    AccountRouter.ForcePhoneBindInput(
                        flowId = route.flowId,
                        district = requireNotNull(DistrictManager.findMatchingDistrict(null)),
                    )
                )
            }
        },
    )
}

@Preview(showBackground = true)
@Composable
private fun ConfirmAssociatedAccountPreview() {
    // Renders the content layer directly, so the preview needs no navigator, DI container or
    // loginApi. All callbacks are no-ops and no avatar is shown.
    ConfirmAssociatedAccountContent(
        loginType = ThirdLoginType.WECHAT,
        avatarUrl = null,
        contentPadding = PaddingValues(0.dp),
        onLinkExisting = {}, onDirectLogin = {},
    )
}
