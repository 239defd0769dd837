/*
 * Shows the forced phone-bind confirmation screen from a navigation back-stack entry, with preview
 * composables beside it. ForcePhoneBindConfirmRoute decodes the route, resolves its district and
 * passes navigation lambdas into ForcePhoneBindConfirmPage. If the route or the district is
 * missing, it replaces the stack with the account home. The preview functions fill a Scaffold with
 * a fixed masked number and no-op callbacks.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_confirm

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.prinodex.kmpbase.architecture.AppTitle
import com.prinodex.kmpbase.resource.Colors
import com.prinodex.kmpbase.resource.Transparent
import com.prinodex.kmpbase.resource.icons.IconBack
import com.prinodex.kmpbase.resource.icons.PrinodexIcons
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.impl.AccountImpl
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import navigation.LocalNav

@Composable
fun ScaffoldPreview() {
    // The Scaffold hands its inner padding to the body, so the content is laid out below the top
    // bar.
    Scaffold(
        topBar = { TopBar() },
        containerColor = Color(4294178299L),
        content = { padding -> ForcePhoneBindBody(padding) }
    )
}

@Composable
fun AnimatedContentScope.ForcePhoneBindConfirmRoute(backStackEntry: NavBackStackEntry) {
    val nav = LocalNav.current
    BackHandler(true, nav::pop)
    // runCatching turns a failed decode into null, so a malformed entry goes to the home fallback
    // instead of crashing.
    val route = runCatching { backStackEntry.toRoute<AccountRouter.ForcePhoneBindConfirm>() }
    val route0: AccountRouter.ForcePhoneBindConfirm? = route.getOrNull()
    val district = route0?.district
    // A null district and an unmatched district both give null here, and both lead to the fallback
    // branch.
    val findMatchingDistrict = if (district != null) DistrictManager.findMatchingDistrict(district) else null
    if (route0 != null && findMatchingDistrict != null) {
        ForcePhoneBindConfirmPage(
            route0.maskedPhone,
            route0.flowId,
            {
                // PasswordSetting gets the same flowId and the matched district.
                nav.open(
                    AccountRouter.PasswordSetting(
                        PasswordSettingData.ThirdPartyOneKeyBind(route0.flowId, findMatchingDistrict)
                    )
                )
            },
            AccountImpl.loginApi,
            back = { nav.pop() },
            onSwitchPhoneClick = {
                nav.open(AccountRouter.ForcePhoneBindInput(route0.flowId, findMatchingDistrict))
            }
        )
    } else {
        // Route arguments could not be read or the district is unknown: go back to the account home
        LaunchedEffect(backStackEntry) {
            // Keying on backStackEntry runs the replacement once for this entry, not on every
            // recomposition.
            nav.openReplaceWith(AccountRouter.Home)
        }
    }
}

@Composable
fun TopBar() {
    // The back action does nothing here, so the preview bar only draws the icon.
    AppTitle(
        PrinodexIcons.IconBack,
        onBack = {},
        containerColor = Colors.Transparent
    )
}

@Composable
fun ForcePhoneBindBody(padding: PaddingValues) {
    // The body gets a fixed masked number and empty click handlers.
    ForcePhoneBindConfirmContent("+86 130****0000", padding, {}, {})
}
