/*
 * Groups three server strings with a list of CommonConfigItem extra services and compares them by
 * value; list equality checks elements in order using CommonConfigItem.equals, so the same
 * services in a different order make two configs unequal.
 */
package app.config3

class NetConfigItem(
    val p2pServer: String,
    val saasServer: String,
    val vasServer: String,
    val customServices: List<CommonConfigItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetConfigItem) return false

        if (p2pServer != other.p2pServer) return false
        if (saasServer != other.saasServer) return false
        if (vasServer != other.vasServer) return false
        if (customServices != other.customServices) return false

        return true
    }

    override fun hashCode(): Int {
        var result = p2pServer.hashCode()
        result = 31 * result + saasServer.hashCode()
        result = 31 * result + vasServer.hashCode()
        // List.hashCode combines element hashes in order, matching the order-sensitive equality
        // above.
        result = 31 * result + customServices.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetConfigItem(p2pServer=$p2pServer, saasServer=$saasServer, vasServer=$vasServer, customServices=$customServices)"
    }
}
