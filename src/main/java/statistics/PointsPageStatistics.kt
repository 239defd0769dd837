package statistics

import com.landalia.base_statistics.sa.kits.SA

/**
 * Reports that the points wall's page was opened.
 */
object PointsPageStatistics {
    fun onPageOpen() {
        SA.track2("ThirdPoints_PageOpen")
    }
}
