/*
 * Builds the navigation content for the locale confirmation screen, plus a preview of its content.
 * routeContent reads the LocaleConfirm route, restores a district this page saved earlier in its
 * own saved state, and listens for a district sent back by the chooser through the navController's
 * current back stack entry. It hands both districts to LocaleConfirmPage, together with callbacks
 * that open the chooser, store district changes as JSON and act on confirm according to the
 * route's scene. The chooser is told to exclude mainland only when the app channel is OVER_SEA and
 * the scene is not the bind scene.
 */
package com.prinodex.yooseecompose.features.account.impl.ui.locale_confirm

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.uiwidget.BackHandler
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.PasswordSettingData
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

import navigation.LocalNav

object ComposableSingletonsLocaleConfirmPageKt {
    @JvmField
    val routeContent: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { backStackEntry ->
        val nav = LocalNav.current
        BackHandler(true) { nav.pop() }

        val route = backStackEntry.toRoute<AccountRouter.LocaleConfirm>()
        val districtResultSerializer = District.serializer()
        val districtSavedStateHandle = nav.navController.currentBackStackEntry?.savedStateHandle
        var pageOneDistrict by remember { mutableStateOf<District?>(null) }

        // Receives the district picked on the locale chooser page and consumes the saved entry.
        LaunchedEffect(districtSavedStateHandle, "LocaleChosePage_LOCALE_RESULT_KEY") {
            // The flow starts with null and emits again each time the key is set, so the null
            // check below skips both the starting value and the cleared value.
            districtSavedStateHandle?.getStateFlow<String?>("LocaleChosePage_LOCALE_RESULT_KEY", null)?.collect { raw ->
                if (raw != null) {
                    pageOneDistrict = raw.let {
                        try {
                            // A SerializationException while decoding sets pageOneDistrict to null
                            // rather than failing; the key is still cleared after it.
                            Json.decodeFromString(districtResultSerializer, it)
                        } catch (e: SerializationException) {
                            null
                        }
                    }
                    // Clearing the key to null consumes the result, so a restarted effect does not
                    // apply the same pick again, while this flow still gets later picks.
                    districtSavedStateHandle?.set<String>("LocaleChosePage_LOCALE_RESULT_KEY", null)
                }
            }
        }

        val isBindScene = route.scene == AccountRouter.LocaleConfirm.Scene.BIND_THIRD_PARTY_ACCOUNT
        val pageOneResultRaw = backStackEntry.savedStateHandle.get<String>("LocaleConfirmPage_district")
        val resultDistrict = pageOneResultRaw?.let {
            // runCatching turns any decode failure into null, so a bad stored value falls back to
            // route.district in the next line.
            runCatching { Json.decodeFromString(District.serializer(), it) }.getOrNull()
        }
        val initialDistrict = resultDistrict ?: route.district
        val initialDistrictForContent = if (!isBindScene) {
            // Outside the bind scene, the initial district is resolved through
            // DistrictManager.findMatchingDistrict; in the bind scene it is passed on unchanged,
            // and onConfirm follows the same rule.
            DistrictManager.findMatchingDistrict(initialDistrict)
        } else {
            initialDistrict
        }

        val pageOneDistrictForContent = pageOneDistrict
        val onBack = { nav.pop() }
        val openLocaleChose: (District?) -> Unit = { district ->
            val overSea = (CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL) == AppChannel.OVER_SEA
            nav.open(
                AccountRouter.LocaleChose(
                    defaultDistrict = district,
                    excludeMainland = overSea && !isBindScene
                )
            )
        }
        val onConfirm: (District?) -> Unit = { district ->
            val resolved = if (!isBindScene) DistrictManager.findMatchingDistrict(district) else district
            when (route.scene) {
                // In both register scenes a null resolved district does nothing, so the user stays
                // on this page.
                AccountRouter.LocaleConfirm.Scene.REGISTER -> {
                    resolved?.let {
                        nav.open(AccountRouter.Register(district = it))
                    }
                }
                AccountRouter.LocaleConfirm.Scene.THIRD_PARTY_REGISTER -> {
                    resolved?.let {
                        // A missing route.flowId is passed on as an empty string.
                        nav.open(
                            AccountRouter.PasswordSetting(
                                settingData = PasswordSettingData.ThirdPartyRegionRegister(
                                    flowId = route.flowId.orEmpty(),
                                    district = it
                                )
                            )
                        )
                    }
                }
                // The bind scene only pops back, and the confirmed district is not sent anywhere
                // by this callback.
                AccountRouter.LocaleConfirm.Scene.BIND_THIRD_PARTY_ACCOUNT -> {
                    nav.pop()
                }
            }
        }
        val onDistrictResult: (District?) -> Unit = { district: District? ->
            if (district == null) {
                // Removing the key makes the next read at the resolvedDistrict step fall back to
                // route.district. For example, with route district A, storing B makes B the
                // initial district, and a null then brings back A.
                backStackEntry.savedStateHandle.remove<String>("LocaleConfirmPage_district")
            } else {
                // The district is kept as a JSON string in this entry's own saved state, so it is
                // there again when the entry is restored and is decoded by the runCatching step
                // above.
                backStackEntry.savedStateHandle["LocaleConfirmPage_district"] = Json.encodeToString(
                    District.serializer(),
                    district
                )
            }
        }

        LocaleConfirmPage(
            onBack = onBack,
            onLocaleClick = openLocaleChose,
            onConfirm = onConfirm,
            selectedDistrict = pageOneDistrictForContent,
            initialDistrict = initialDistrictForContent,
            onDistrictChanged = onDistrictResult,
        )
    }

    /**
     * The preview passes no district, turns on both tips and confirm, and gives no-op callbacks,
     * so each optional element shows without navigation.
     */
    @JvmField
    val previewContent: @Composable () -> Unit = {
        LocaleConfirmPageContent(
            padding = PaddingValues(0.dp),
            district = null,
            showRegionMismatchTip = true,
            showMainlandUnsupportedTip = true,
            confirmEnabled = true,
            onLocaleClick = {},
            onConfirm = {}
        )
    }
}
