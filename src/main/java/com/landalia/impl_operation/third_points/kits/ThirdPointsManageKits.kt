/*
 * Keeps the last reward snapshot and, on each update, compares the new one against it, reporting
 * gold gains and rmb drops to RewardChangeReporter. setRewardData must run first to seed the
 * snapshot.
 */
package com.landalia.impl_operation.third_points.kits

import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData
import logger.AppLogger
import points.RewardChangeReporter
import kotlin.math.abs

class ThirdPointsManageKits {
    companion object{
        val INSTANCE :ThirdPointsManageKits by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            ThirdPointsManageKits()
        }
        /**
         * Held in the companion object, so every instance reads and writes this same snapshot. It
         * stays null until setRewardData runs.
         */
        var currentRewardData : CurrentRewardData ?= null
    }

    fun setRewardData(rewardData: CurrentRewardData){
        currentRewardData = rewardData
    }

    /**
     * With no seeded snapshot, nothing is reported or stored and only an error is logged. Example:
     * gold going from 100 to 130 reports 30, and rmb going from 5 to 3 gives -2 and reports 2.
     * Gold drops and rmb gains are not reported.
     */
    fun updateRewardData(rewardData: CurrentRewardData){
        currentRewardData?.also {
            val goldTicket = rewardData.gold - it.gold
            if(goldTicket > 0){
                RewardChangeReporter.onGoldIncreased(goldTicket)
            }

            val rmbTicket = rewardData.rmb - it.rmb
            if(rmbTicket < 0){
                RewardChangeReporter.onRmbDecreased(
                    abs(rmbTicket)
                )
            }
            // Storing only after both comparisons means the next update is measured against this
            // snapshot.
            currentRewardData = rewardData
        }?:
        AppLogger.error("ThirdPointsManageKits","updateRewardData failure: mRewardData is null init")

    }

}
