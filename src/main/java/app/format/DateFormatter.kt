/*
 * Converts loosely typed values to a LocalDate and sends it to one of four style methods chosen by
 * the spec string. Implementers supply only those four styles.
 */
package app.format

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Instant

interface DateFormatter {
    fun format(date: Any?, formatSpec: String): String {
        // A value that cannot be converted comes back as its toString, and null comes back as an
        // empty string.
        val localDate = date.toDate() ?: return date?.toString().orEmpty()
        // Specs are matched case-insensitively, and any spec other than full, long or short,
        // including "medium", uses the medium style.
        return when (formatSpec.lowercase()) {
            "full" -> formatFull(localDate)
            "long" -> formatLong(localDate)
            "short" -> formatShort(localDate)
            else -> formatMedium(localDate)
        }
    }

    /**
     * Uses the current system time zone, so the same instant can give different dates on devices
     * set to different zones.
     */
    fun toLocalDate(value: Instant): LocalDate = value.toLocalDateTime(TimeZone.currentSystemDefault()).date

    fun Int.fromEpochSeconds(): LocalDate = toLocalDate(Instant.fromEpochSeconds(this.toLong()))

    fun Long.fromEpochMillis(): LocalDate = toLocalDate(Instant.fromEpochMilliseconds(this))

    /**
     * The boxed type picks the unit: Int 1000 is read as 1000 seconds after the epoch, Long 1000
     * as one second after it.
     */
    fun Any?.toDate(): LocalDate? = when (this) {
        is LocalDate -> this
        is LocalDateTime -> date
        is Instant -> toLocalDate(this)
        is Long -> this.fromEpochMillis()
        is Int -> this.fromEpochSeconds()
        else -> null
    }

    fun formatShort(date: LocalDate): String
    fun formatMedium(date: LocalDate): String
    fun formatLong(date: LocalDate): String
    fun formatFull(date: LocalDate): String
}
