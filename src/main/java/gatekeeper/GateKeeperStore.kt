/*
 * Keeps gate keeper flags per app id in concurrent maps keyed by name; getGateKeeperList returns
 * null for an unknown app id.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperStore {
    @JvmField
    val gateKeepersByAppId =
        ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeeperList(appId: String): List<GateKeeper>? {
        return gateKeepersByAppId[appId]?.values?.toList()
    }

    /**
     * Replaces the whole set for appId rather than merging, and if names repeat the last entry
     * wins.
     */
    fun putGateKeeperList(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        for (gateKeeper in gateKeeperList) {
            map[gateKeeper.name] = gateKeeper
        }
        gateKeepersByAppId[appId] = map
    }
}
