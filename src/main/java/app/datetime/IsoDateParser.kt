/*
 * Parses second-precision date-time text whose offset is written like +08:00 or +0800 into a
 * ZonedDateTime; text that does not match makes parse throw.
 */
package app.datetime

import android.os.Build
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {
    fun parseIsoDate(isoDate: String): ZonedDateTime? {
        // java.time exists only from API 26, so older devices get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 使用 "yyyy-MM-dd'T'HH:mm:ss[XXX][XX]" 格式来解析日期和时间
            val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]")

            // 直接解析 ISO 8601 格式的日期字符串
            return ZonedDateTime.parse(isoDate, formatter)
        } else {
            return null
        }
    }
}
