package scheduledpush

/**
 * The scheduledPush function point as one Int: bits 0-6 repeat days (bit i = day i), bits 7-17 the
 * start UTC minute of day (0..1439), bits 18-28 the end UTC minute of day.
 */
data class ScheduledPush(
    val repeatDays: Int,
    val startUtcMinuteOfDay: Int,
    val endUtcMinuteOfDay: Int,
)

fun encode(push: ScheduledPush): Int =
    (push.repeatDays and 0x7F) or
        ((push.startUtcMinuteOfDay and 0x7FF) shl 7) or
        ((push.endUtcMinuteOfDay and 0x7FF) shl 18)

/** 0 (never written) gives null. */
fun parseScheduledPush(value: Int?): ScheduledPush? {
    if (value == null || value == 0) return null
    return ScheduledPush(value and 0x7F, (value shr 7) and 0x7FF, (value shr 18) and 0x7FF)
}
