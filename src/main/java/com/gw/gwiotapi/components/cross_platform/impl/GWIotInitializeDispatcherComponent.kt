package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import com.gw.gwiotapi.database.DataRepository
import com.gw.gwiotapi.entities.PlatformConfig

/**
 * Hands out the platform configuration that the product list download stored in gwiot.db (null
 * before the first download).
 */
object GWIotInitializeDispatcherComponent : Component {
    suspend fun fetchPlatformConfig(): PlatformConfig? = DataRepository.queryPlatformConfig()
}
