/*
 * Suspends on the SDK facade's platform-config fetch and returns its nullable result unchanged.
 */
package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.GWIotFacade
import com.gw.gwiotapi.entities.PlatformConfig

suspend fun fetchAppName(): PlatformConfig? {
    return GWIotFacade.fetchPlatformConfig()
}
