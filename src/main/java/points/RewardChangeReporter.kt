package points

import com.landalia.base_statistics.sa.kits.SA
import logger.AppLogger

/**
 * Reports the points wall's reward changes: coins gained, cash taken out.
 */
object RewardChangeReporter {
    fun onGoldIncreased(gold: Int) {
        AppLogger.info("RewardChangeReporter", "onGoldIncreased: gold = $gold")
        SA.trackWithProperties("ThirdPoints_GoldIncrease", mapOf("gold" to gold))
    }

    fun onRmbDecreased(rmb: Int) {
        AppLogger.info("RewardChangeReporter", "onRmbDecreased: rmb = $rmb")
        SA.trackWithProperties("ThirdPoints_RmbDecrease", mapOf("rmb" to rmb))
    }
}
