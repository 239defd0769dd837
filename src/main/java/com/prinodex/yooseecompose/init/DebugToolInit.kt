/*
 * Sets up the debug tool at startup. It builds a ProjectDebugConfig, refreshes its items and hands
 * it to the DebugConfigProvider taken from the DI container. When the provider reports the dev
 * module as enabled, it reads the network config and pushes up to three server addresses into the
 * AccountMgr from the same container. Both bindings must therefore already be in the container
 * when this runs.
 */
package com.prinodex.yooseecompose.init

import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpsaas.accountmgr.AccountMgr
import com.prinodex.yooseecompose.runtime.InitResult
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.prinodex.yooseecompose.runtime.RuntimeInitializer
import debugconfig.DebugConfigProvider
import debugconfig.DebugConfigUrls
import app.config3.NetConfigItem

/**
 * 调试工具初始化器
 *
 * 初始化 DebugTool 库，将 ProjectDebugConfig 设置为 DebugTool 的配置数据源，
 * 并在启用网络配置时按其更新账号模块的服务器地址。
 */
object DebugToolInit : RuntimeInitializer {
    override val name: String = "DebugTool"

    override fun initialize(config: RuntimeConfig): InitResult {
        val projectConfig = ProjectDebugConfig()
        projectConfig.refreshConfigItems()

        // 从 DI 容器中获取 DebugConfigManager 实例，并设置数据源为 ProjectDebugConfig
        val prinodexDebugConfig: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        prinodexDebugConfig.setProjectConfig(projectConfig)
        // When the dev module is off, AccountMgr is never fetched and every account URL keeps its
        // existing value.
        if (prinodexDebugConfig.isDevModuleEnabled())
        {
            val netConfig: NetConfigItem? = prinodexDebugConfig.networkConfig()
            //配置saas服务器
            val saasServer: String? = netConfig?.saasServer
            val accountController: AccountMgr =
                PrinodexDi.container.get(AccountMgr::class, null, emptyDiParameters)
            // Each address is applied on its own. A null netConfig or an empty value skips only
            // that update, so setting just saasServer changes just the base URL.
            if (!saasServer.isNullOrEmpty()) {
                accountController.updateBaseUrl(saasServer)
            }
            // The let keeps DebugConfigUrls from ever receiving a null item.
            val overSeaThirdLoginBaseUrl: String? = netConfig?.let { DebugConfigUrls.getAbroadGatewayUrl(it) }
            if (!overSeaThirdLoginBaseUrl.isNullOrEmpty()) {
                accountController.updateOverSeaThirdLoginBaseUrl(overSeaThirdLoginBaseUrl)
            }
            //配置云事件服务器
            val vasPlaybackBaseUrl: String? = netConfig?.let { DebugConfigUrls.getPlaybackUrl(it) }
            if (!vasPlaybackBaseUrl.isNullOrEmpty()) {
                accountController.updateVasPlaybackBaseUrl(vasPlaybackBaseUrl)
            }
        }

        return InitResult(
            name = name,
            message = "initialized"
        )
    }
}
