/*
 * Value holder for player tuning settings, a latency kept as a string plus two integer settings,
 * compared and hashed over all three fields.
 */
package app.config3

class PlayerConfigItem(
    val monitorLatency: String,
    val audioVideoDataReception: Int,
    val audioVideoEncodingPriority: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerConfigItem) return false

        if (monitorLatency != other.monitorLatency) return false
        if (audioVideoDataReception != other.audioVideoDataReception) return false
        if (audioVideoEncodingPriority != other.audioVideoEncodingPriority) return false

        return true
    }

    override fun hashCode(): Int {
        var result = monitorLatency.hashCode()
        // Integers go in as their own hash: latency hash h, reception 1 and priority 2 give
        // (31h+1)*31+2 = 961h+33.
        result = 31 * result + audioVideoDataReception
        result = 31 * result + audioVideoEncodingPriority
        return result
    }

    override fun toString(): String {
        return "PlayerConfigItem(monitorLatency=$monitorLatency, audioVideoDataReception=$audioVideoDataReception, audioVideoEncodingPriority=$audioVideoEncodingPriority)"
    }
}
