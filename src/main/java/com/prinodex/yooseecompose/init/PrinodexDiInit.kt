/*
 * Builds the app's DI module list from the runtime config. If the shared PrinodexDi container is
 * not running, it starts the container with that list; if it is already running, it loads the
 * modules into it. A private flag keeps the modules from being loaded twice across repeated calls.
 */
package com.prinodex.yooseecompose.init

import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.yooseecompose.core.data.di.dataModule
import com.prinodex.yooseecompose.features.account.impl.AccountModule
import com.prinodex.yooseecompose.features.device.impl.DeviceSettingModule
import com.prinodex.yooseecompose.features.iotvideo_test.impl.IoTVideoTestModule
import com.prinodex.yooseecompose.runtime.InitResult
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.prinodex.yooseecompose.runtime.RuntimeInitializer
import app.di2.DiModules
import app.di4.DiModuleHolder
import app.di3.module as calriNixModule

/**
 * Prinodex DI 初始化器
 *
 * 负责启动应用级别的依赖注入容器；容器已启动时只加载本应用的模块。
 */
object PrinodexDiInit : RuntimeInitializer {
    override val name: String = "PrinodexDi"

    /**
     * Becomes true once this object's modules are in the container, whether by start or by load.
     */
    private var initialized = false
    private var started = false

    override fun initialize(config: RuntimeConfig): InitResult {
        val modules = mutableListOf<DiModule>()

        // If commonConfig or appChannel is null, the network name falls back to
        // DEFAULT_APP_CHANNEL's.
        modules += dataModule(
            accountMgrConfig = config.accountMgrConfig,
            appChannel = config.commonConfig?.appChannel?.networkName ?: DEFAULT_APP_CHANNEL.networkName,
            phoneUuid = config.commonConfig?.phoneUuid.orEmpty()
        )

        modules += DiModuleHolder.module

        modules += calriNixModule

        modules += DeviceSettingModule.getModules()

        modules += AccountModule.modules

        modules += DiModules.modules()

        modules += IoTVideoTestModule.modules()

        val prinodexModules = modules.toList()

        // There are three outcomes. If the container is not started, it starts with these modules
        // and returns "started". If it was started elsewhere and the modules are not yet loaded
        // here, they are added and the result is "loaded modules". A repeat call returns "already
        // initialized" and discards the list built above.
        return if (!PrinodexDi.isStarted) {
            PrinodexDi.start(prinodexModules)
            initialized = true
            started = true
            InitResult(name, "started")
        } else {
            if (initialized) {
                InitResult(name, "already initialized")
            } else {
                PrinodexDi.loadModules(prinodexModules)
                initialized = true
                InitResult(name, "loaded modules")
            }
        }
    }
}
