/*
 * Per-device contract for AI image enhancement; the @ApiImpl path names its implementing class.
 * init takes a Context. The eligibility checks, entitlement info, plan queries, free-use report
 * and both image calls suspend, so they run inside a coroutine, while displayableSyncCache answers
 * at once. Either image call may give null instead of a File.
 */
package com.landalia.api_monitor.api

import android.content.Context
import android.util.Size
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import player.state.DeviceLoadState
import java.io.File

/**
 * AI definition (super resolution) of live view, playback and event images.
 */
@ApiImpl(apiImplPath = "com.landalia.impl_monitor.ai_model.AIDefinitionApiImpl")
interface IAIDefinitionApi : LifecycleMountable {
    fun init(context: Context)

    suspend fun clickable(deviceId: String): Boolean

    suspend fun displayable(deviceId: String): Boolean

    /**
     * Non-suspending form of the displayable check, for callers outside a coroutine.
     */
    fun displayableSyncCache(devId: String): Boolean

    suspend fun reportUseFree(deviceId: String)

    suspend fun imageAIDefinition(originalFile: File): File?

    suspend fun hasEntitlement(deviceId: String): Boolean

    suspend fun getAIEntitlementInfo(deviceId: String): AIEntitlementInfo

    suspend fun isPlanPublished(deviceId: String): Boolean

    suspend fun isPlanSubscribed(deviceId: String): Boolean

    fun gotoOpenPrivilege(devId: String, fromPage: String)

    fun reportAIDefinitionSlow(devId: String, size: Size, costTimeMs: Long)

    fun getAIDefinitionHomeUrl(): String

    fun getAIPrivilegeUrl(): String

    suspend fun downloadEventImageIfCache(url: String, uuid: String): File?

    fun toastAIResult(result: DeviceLoadState)
}
