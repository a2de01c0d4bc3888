/*
 * Caches flags per app id. setGateKeepers swaps in a freshly built map, and getGateKeepers returns
 * a new list, or null for unknown ids.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRepository {

    private val cache = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return cache[appId]?.values?.toList()
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeeperMap = ConcurrentHashMap<String, GateKeeper>()
        for (gateKeeper in gateKeeperList) {
            // A later duplicate name overwrites the earlier one.
            gateKeeperMap[gateKeeper.name] = gateKeeper
        }
        cache[appId] = gateKeeperMap
    }
}
