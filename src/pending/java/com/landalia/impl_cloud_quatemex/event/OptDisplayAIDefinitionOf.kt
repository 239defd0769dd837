/*
 * Exposes optDisplayAIDefinition under this name and passes both arguments through unchanged.
 */
package com.landalia.impl_cloud_quatemex.event

import com.landalia.api_monitor.api.AIEntitlementInfo

suspend fun GuardEventVM.optDisplayAIDefinitionOf(enable: Boolean, entitlement: AIEntitlementInfo?) {
    optDisplayAIDefinition(enable, entitlement)
}
