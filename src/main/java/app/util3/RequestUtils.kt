/*
 * Builds values used in outgoing requests: the first 96 characters of an access token, a random
 * numeric request id, and the current time in whole seconds as a string.
 */
package app.util3

import com.raltara.kmp.accountMgr2.entities.AccessInfo
import io.ktor.util.date.getTimeMillis
import kotlin.random.Random
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

object RequestUtils {
    /**
     * The generator is seeded once from the wall clock when the object first loads, and every
     * request id is drawn from it.
     */
    @OptIn(ExperimentalTime::class)
    private val random = Random(Clock.System.now().toEpochMilliseconds())

    fun truncateAccessToken(accessInfo: AccessInfo): String {
        val raw: String? = accessInfo.accessToken
        if (raw == null || raw.isEmpty()) {
            SinkLogger.logToSink(
                "Utils",
                "getSend2ServerAccessToken accessInfo.accessToken == undefined"
            )
            return ""
        }

        // Tokens shorter than 96 characters are logged and give "". A 120-character token gives
        // its first 96.
        if (raw.length < 96) {
            SinkLogger.logToSink(
                "Utils",
                "getSend2ServerAccessToken accessInfo.accessToken.length < 96"
            )
            return ""
        }

        try {
            return raw.substring(0, 96)
        } catch (e: Exception) {
            SinkLogger.logToSink("Utils", "getSend2ServerAccessToken error")
            return ""
        }
    }

    val generateRequestId: String
        get() = random.nextInt(0, Int.Companion.MAX_VALUE).toString()

    val currentUnixSeconds: String
        get() = (((getTimeMillis() + 999L) / 1000L).toString())
}
