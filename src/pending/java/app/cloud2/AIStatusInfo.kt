package app.cloud2

import com.landalia.api_monitor.api.AIEntitlementInfo

/**
 * Whether the AI definition menu may show on the event page, with the entitlement behind it;
 * either is null until it has arrived.
 */
data class AIStatusInfo(val displayable: Boolean?, val aiEntitlementInfo: AIEntitlementInfo?)
