/*
 * Forwards an account lookup to the host account component and returns its result unchanged,
 * including failures.
 */
package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.entities.HostAccountInfo
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.components.cross_platform.impl.GWIotHostAccountComponent

internal suspend fun fetchHostAccountInfo(account: String): Result2<HostAccountInfo> {
    return GWIotHostAccountComponent.requestHostAccountInfoByAccount(account)
}
