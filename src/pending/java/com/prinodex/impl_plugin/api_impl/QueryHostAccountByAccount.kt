package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.entities.HostAccount
import com.gw.gwiotapi.entities.Result2
import app.iot.components.IotComponentFacade

internal suspend fun queryHostAccountByAccount(account: String): Result2<HostAccount> {
    // Returns the facade result unchanged, without mapping.
    return IotComponentFacade.queryHostAccount(account)
}
