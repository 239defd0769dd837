/*
 * Resolves timeout and boolean settings for each signal from JSON objects keyed by the signal's
 * number as a string. The lookup tries the given values first, then the defaults, then a fixed
 * fallback. The fallback applies only when go_2.a() returns PRODUCTION, and in any other
 * environment an entry missing from both objects throws.
 */
package app.util

import dramerex.cn0
import dramerex.go_2
import dramerex.hm_2
import dramerex.ho_2
import dramerex.pr0
import dramerex.qw2
import com.google.gson.JsonObject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object SignalSourceTimeouts {

    @JvmStatic
    fun getSignalTimeoutMillis(
        flags: cn0,
        signalId: pr0
    ): Duration {
        @Suppress("UNCHECKED_CAST")
        val values = flags.a("gads:signal_source_timeouts_ms", cn0.A, hm_2.i) as JsonObject
        @Suppress("UNCHECKED_CAST")
        val defaults = cn0.A
        val fallback = qw2.MEDIUM.a

        return parseSignalTimeout(values, defaults, signalId, fallback)
    }

    @JvmStatic
    fun parseSignalTimeout(
        values: JsonObject,
        defaults: JsonObject,
        signalId: pr0,
        fallback: Duration
    ): Duration {
        // Any exception counts as a missing entry. An absent key makes get return null, so asLong
        // fails, and a value that is not numeric also fails. For example, signal number 7 with
        // values {"7": 250} gives 250 ms.
        return try {
            values.get(signalId.number.toString()).asLong.toDuration(DurationUnit.MILLISECONDS)
        } catch (e1: Exception) {
            try {
                defaults.get(signalId.number.toString()).asLong.toDuration(DurationUnit.MILLISECONDS)
            } catch (e2: Exception) {
                // In production the fallback passed in by the caller is returned without error,
                // and otherwise the absence is raised as an exception naming the signal.
                when (go_2.a()) {
                    ho_2.PRODUCTION ->fallback
                    else -> throw Exception("No default value for signal: $signalId")
                }
            }
        }
    }

    @JvmStatic
    fun getSignalBoolean(
        values: JsonObject,
        defaults: JsonObject,
        signalId: pr0
    ): Boolean {
        // Uses the same lookup order as parseSignalTimeout, with false as the production fallback.
        return try {
            values.get(signalId.number.toString()).asBoolean
        } catch (e1: Exception) {
            try {
                defaults.get(signalId.number.toString()).asBoolean
            } catch (e2: Exception) {
                when (go_2.a()) {
                    ho_2.PRODUCTION -> false
                    else -> throw Exception("No default value for signal: $signalId")
                }
            }
        }
    }
}
