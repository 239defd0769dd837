/*
 * Account lookups are handed to the first registered HostAccountService, and the input and the
 * outcome are logged. Both methods search ComponentRegistry.components again on every call. If no
 * such service exists, they fail with Reason.NotFoundComponent. Otherwise they return the
 * service's Result2 object unchanged.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import com.gw.gwiotapi.entities.HostAccountInfo
import com.gw.gwiotapi.entities.Reason
import com.gw.gwiotapi.entities.Result2
import app.iot.components.Component
import app.iot.components.ComponentRegistry
import logger.AppLogger
import services.HostAccountService

/**
 * 获取第三方账户信息统一入口组件。
 * 业务方可以通过该组件获取第三方账户信息。
 * */
object GWIotHostAccountComponent : Component {
    /**
     * 获取第三方账户信息。
     * @param accessIds 第三方账户 accessId 列表。
     * @return 成功返回第三方账户信息列表，失败返回错误信息。
     * */
    suspend fun requestHostAccountInfoByAccessId(accessIds: List<String>): Result2<List<HostAccountInfo>> {
        AppLogger.instance.info("GWIoT.HA", "requestThirdAccountInfoByAccessId: $accessIds")
        // The safe cast with mapNotNull skips every component that is not a HostAccountService. If
        // several are registered, registry order decides which one is used.
        val hostAccount = ComponentRegistry.components
            .mapNotNull { it as? HostAccountService }
            .firstOrNull()
        if (hostAccount == null) {
            AppLogger.instance.error("GWIoT.HA", "requestThirdAccountInfoByAccessId, not found IHostAccountService")
            // This is returned before any service is called, so callers can tell a missing
            // component apart from a failed lookup.
            return Result2.Failure("IHostAccountService not found", Reason.NotFoundComponent)
        }
        // Both branches return the same object, so the branches differ only in log level.
        return when (val infos = hostAccount.getHostAccountInfoByAccessId(accessIds)) {
            is Result2.Success -> {
                AppLogger.instance.info("GWIoT.HA", "requestHostAccountInfoByAccessId, success: ${infos.data}")
                infos
            }

            is Result2.Failure -> {
                AppLogger.instance.error("GWIoT.HA", "requestHostAccountInfoByAccessId, failed: ${infos.error}")
                infos
            }
        }
    }

    /**
     * 获取第三方账户信息。
     * @param account 第三方账户。
     * @return 成功返回第三方账户信息，失败返回错误信息。
     * */
    suspend fun requestHostAccountInfoByAccount(account: String): Result2<HostAccountInfo> {
        AppLogger.instance.info("GWIoT.HA", "requestHostAccountInfoByAccount: $account")
        // The lookup repeats on each call, so a service registered after an earlier call is still
        // found.
        val hostAccount = ComponentRegistry.components
            .mapNotNull { it as? HostAccountService }
            .firstOrNull()
        if (hostAccount == null) {
            AppLogger.instance.error("GWIoT.HA", "requestHostAccountInfoByAccount, not found IHostAccountService")
            return Result2.Failure("IHostAccountService not found", Reason.NotFoundComponent)
        }
        return when (val infos = hostAccount.getHostAccountInfoByAccount(account)) {
            is Result2.Success -> {
                AppLogger.instance.info("GWIoT.HA", "requestHostAccountInfoByAccount, success: ${infos.data}")
                infos
            }

            is Result2.Failure -> {
                AppLogger.instance.error("GWIoT.HA", "requestHostAccountInfoByAccount, failed: ${infos.error}")
                infos
            }
        }
    }
}
