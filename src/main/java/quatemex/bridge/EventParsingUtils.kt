/*
 * Normalizes timestamps to seconds and pulls numeric ids out of alarm ids and URL paths. Each
 * extractor returns "" when nothing is found, which lets callers chain them with ifBlank.
 */
package quatemex.bridge

import java.net.URLDecoder

internal object EventParsingUtils {
    private val DATE_REGEX = Regex("""\d{4}-\d{2}-\d{2}""")
    private val ID_REGEX = Regex("""\d{6,20}""")

    fun toSeconds(value: Long?): Long {
        return normalizeToSeconds(value)
    }

    fun deviceIdFromAlarm(alarmId: String, eventTime: Long): String {
        return extractIdBeforeTimestamp(alarmId, eventTime)
    }

    /**
     * Takes the digits before the first occurrence of the timestamp: alarm id "12345671700000000"
     * with time 1700000000 gives "1234567", which passes the 6–20 digit check.
     */
    internal fun extractIdBeforeTimestamp(alarmId: String, eventTime: Long): String {
        if (alarmId.isBlank() || eventTime <= 0L) {
            return ""
        }
        val timestamp = eventTime.toString()
        val idx = alarmId.indexOf(timestamp)
        // -1 means the timestamp is absent, and 0 means it begins the id with no prefix before it.
        if (idx <= 0) {
            return ""
        }
        val candidate = alarmId.substring(0, idx)
        if (candidate.matches(ID_REGEX)) {
            return candidate
        }
        return ""
    }

    internal fun extractIdFromPath(urlOrPath: String): String {
        if (urlOrPath.isBlank()) {
            return ""
        }
        // Percent-encoding is decoded first, the raw string is kept if decoding fails, and the
        // query is stripped.
        val decoded = runCatching { URLDecoder.decode(urlOrPath, "UTF-8") }.getOrDefault(urlOrPath)
        val clean = decoded.substringBefore('?')
        val parts = clean.split('/').filter { it.isNotBlank() }
        // The id is expected in the path segment right after the date segment
        val idx = parts.indexOfFirst { DATE_REGEX.matches(it) }
        val candidate = if (idx < 0) null else parts.getOrNull(idx + 1)
        if (candidate != null && candidate.matches(ID_REGEX)) {
            return candidate
        }
        return ""
    }

    /**
     * Missing values become 0. As an example, 1700000000123 becomes 1700000000, while 1700000000
     * is left as is.
     */
    private fun normalizeToSeconds(value: Long?): Long {
        if (value == null) {
            return 0L
        }
        // Values above ten digits are treated as milliseconds
        return if (value > 9_999_999_999L) value / 1000 else value
    }

    fun extractIdFromUrl(url: String): String {
        return extractIdFromPath(url)
    }
}
