package com.landalia.compo_impl_monitor_playback.ui.t_dev

import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import playback.PlaybackSettings

/**
 * AI 画质按钮点击
 */
internal suspend fun VPlaybackFragment<*>.handleAiDefinitionClick(
    entitlementInfo: AIEntitlementInfo,
    aiApi: IAIDefinitionApi
) {
    // Stores the inverse of the current videoSREnable before the entitlement check, so the
    // preference is saved even when the user is sent to the privilege page.
    PlaybackSettings.getInstance().setAiDefaultEnable(deviceId, !(mFgViewModel as VPlaybackVM).videoSREnable)
    // Without entitlement the privilege page opens, labelled by card or cloud playback, and the
    // toggle is skipped.
    if (!entitlementInfo.hasEntitlement()) {
        aiApi.gotoOpenPrivilege(
            deviceId, if (fragmentType == VPlaybackFragment.FragmentType.V_SDCARD) {
                "AI画质_卡回放"
            } else {
                "AI画质_云回放"
            }
        )
        return
    }
    toggleAIDefinition(aiApi)
}
