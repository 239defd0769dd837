package dates

import java.util.Calendar

object MonthUtils {

    /**
     * Calendar months from [fromMillis] to [toMillis]: negative when [toMillis] lies in an earlier month.
     */
    @JvmStatic
    fun monthsBetween(fromMillis: Long, toMillis: Long): Int {
        val from = Calendar.getInstance().apply { timeInMillis = fromMillis }
        val to = Calendar.getInstance().apply { timeInMillis = toMillis }
        return (to[Calendar.YEAR] - from[Calendar.YEAR]) * 12 + to[Calendar.MONTH] - from[Calendar.MONTH]
    }
}
