package dates

import java.util.Calendar

/**
 * Month arithmetic on timestamps.
 */
object MonthUtils {
    /** Calendar months from [from] to [to], by year and month only; negative when [to] is earlier. */
    @JvmStatic
    fun monthsBetween(from: Long, to: Long): Int {
        val start = Calendar.getInstance().apply { timeInMillis = from }
        val end = Calendar.getInstance().apply { timeInMillis = to }
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 +
            end.get(Calendar.MONTH) - start.get(Calendar.MONTH)
    }
}
