/*
 * Implements DateFormatter with a yy/MM/dd short style and ISO yyyy-MM-dd for the medium, long and
 * full styles.
 */
package app.format

import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.char

object SlashDateFormatter: DateFormatter {

    private val slashFormat = LocalDate.Format {
        // Base 2000 prints the last two digits for years 2000 to 2099, and month and day are
        // zero-padded, so 2024-03-05 becomes "24/03/05".
        yearTwoDigits(2000)
        char('/')
        monthNumber()
        char('/')
        day()
    }

    // Short style: two-digit year, slash separated
    override fun formatShort(date: LocalDate) = slashFormat.format(date)

    // ISO format for the other styles
    override fun formatMedium(date: LocalDate) = LocalDate.Formats.ISO.format(date)
    override fun formatLong(date: LocalDate) = LocalDate.Formats.ISO.format(date)
    override fun formatFull(date: LocalDate) = LocalDate.Formats.ISO.format(date)
}
