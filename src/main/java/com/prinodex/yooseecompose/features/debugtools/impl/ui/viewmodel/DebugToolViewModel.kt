/*
 * Backs the debug tool with an injected DebugConfigProvider and switches the app's debug mode
 * through a controller taken from the DI container. initialize(provider) runs init, which stores
 * the provider, refreshes its items and marks the model ready. It then starts the base list load
 * and turns debug mode on; exitDebugMode turns it off. loadConfigViewItems throws unless init has
 * run first.
 */
package com.prinodex.yooseecompose.features.debugtools.impl.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import app.debugconfig.ConfigViewItem
import debugconfig.DebugConfigProvider as DebugModeController
import kotlinx.coroutines.launch
import debugtools.config.DebugConfigProvider

/** 调试工具状态管理 ViewModel 职责：状态管理、数据持久化 */
class DebugToolViewModel : DebugToolBaseViewModel() {


    /**
     * Null until init sets it.
     */
    private var projectConfig: DebugConfigProvider? = null


    private fun enableDebugMode() {
        // The controller is looked up from the container on each call.
        PrinodexDi.container.get(DebugModeController::class, null, emptyDiParameters).setDebugMode(true)
        GWLog.d("DebugToolViewModel", "已进入开发者页，自动开启 isDebugMode")
    }

    fun exitDebugMode() {
        PrinodexDi.container.get(DebugModeController::class, null, emptyDiParameters).setDebugMode(false)
        GWLog.d("DebugToolViewModel", "退出开发者模式，关闭 isDebugMode")
    }
    
    /**
     * 手动初始化项目配置
     * 必须在使用 initialize() 方法之前调用
     */
    fun init(projectConfig: DebugConfigProvider) {
        this.projectConfig = projectConfig
        projectConfig.refreshConfigItems()
        GWLog.d("DebugToolViewModel", "初始化项目配置")
        // Set before the list is loaded so that the guard in loadConfigViewItems passes. Observers
        // may therefore see true while the list is still empty.
        _isInitialized.value = true
    }
    
    /**
     * 初始化 ViewModel，加载配置配置列表
     * 使用手动注入的项目配置加载配置项
     */
    fun initialize(projectConfig: DebugConfigProvider) {
        viewModelScope.launch {
            try {
                init(projectConfig)
                // This starts a separate coroutine, so enableDebugMode runs without waiting for
                // the list. Errors in that load are not caught by this try.
                super.initialize()
                enableDebugMode()
            } catch (e: Exception) {
                GWLog.e("DebugToolViewModel", "初始化失败: ${e.message}")
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 加载配置配置项
     * 需先调用 init() 设置项目配置
     */
    override fun loadConfigViewItems(): List<ConfigViewItem> {
        // Two guards: the ready flag, and then a non-null provider.
        if (!isInitialized.value) {
            throw IllegalStateException("DebugToolViewModel 未初始化，请先调用 init() 方法")
        }
        
        val projectConfig = this.projectConfig ?: throw IllegalStateException("DebugToolViewModel 未初始化，请先调用 init() 方法")
        return loadConfigViewItemsWithConfig(projectConfig.configItems)
    }

}
