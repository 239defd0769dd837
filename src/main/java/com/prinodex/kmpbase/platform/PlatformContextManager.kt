/*
 * Holds one process-wide PlatformContext and exposes it both synchronously and as flows.
 * initialize stores the context in a plain field and also pushes it into a MutableStateFlow. Until
 * that happens, the platformContext getters throw, platformContextFlow holds null, and
 * platformContextReadyFlow emits nothing. Once initialized, the ready flow delivers the context.
 */
package com.prinodex.kmpbase.platform

import com.prinodex.kmpbase.platform.entity.PlatformContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * PlatformContext 管理器
 */
object PlatformContextManager {
    private var _platformContext: PlatformContext? = null

    // 内部使用的 StateFlow，用于通知 platformContext 变为可用
    internal val _platformContextStateFlow = MutableStateFlow<PlatformContext?>(null)

    // 获取当前的 PlatformContext，如果未初始化则抛出异常
    val platformContext: PlatformContext
        get() = _platformContext ?: throw IllegalStateException(
            "PlatformContext not initialized. Call initializePlatformContext() first."
        )

    // 初始化平台上下文的方法
    internal fun initialize(context: PlatformContext) {
        _platformContext = context
        // Updating the flow lets collectors that started before initialization receive the
        // context. Calling initialize again replaces both the field and the flow value.
        _platformContextStateFlow.value = context
    }

    // 检查是否已初始化
    val isInitialized: Boolean
        get() = _platformContext != null
}

/**
 * 供外部使用的全局顶层属性，用于访问 PlatformContext
 */
val platformContext: PlatformContext
    get() = PlatformContextManager.platformContext

/**
 * 用于外部实时监听的全局 platformContext
 *
 * 注意：启动的时候是 null
 */
val platformContextFlow: StateFlow<PlatformContext?> =
    PlatformContextManager._platformContextStateFlow.asStateFlow()

/**
 * 用于外部监听的 platformContext 流
 */
val platformContextReadyFlow: Flow<PlatformContext> =
    PlatformContextManager._platformContextStateFlow.filterNotNull()
