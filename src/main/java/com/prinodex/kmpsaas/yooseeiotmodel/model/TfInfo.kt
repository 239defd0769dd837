/*
 * Serializable storage-card status. The percent and des getters derive views from total and
 * remain, both of which default to -2.0. A negative total makes des show a rounded percentage;
 * otherwise des shows used and total sizes, scaled by 1024 and formatted by format2f.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpsaas.yooseeiotmodel.entities.TfCapacityDes
import kotlin.math.abs
import kotlin.math.round
import kotlinx.serialization.Serializable

@Serializable
data class TfInfo(
    val total: Double = -2.0,
    val remain: Double = -2.0,
    val cid: String? = null,
    val stat: Int = -2,
    val formatTip: Int? = null,
    val insertTime: Int? = null // 插卡时间
) {
    // 保留两位小数（round 为银行家舍入）并将小数部分补零到两位
    private fun format2f(v: Double): String {
        // Example: v = 1.5 gives scaled 150, which splits into 1 and 50 and returns "1.50".
        val scaled = round(v * 100).toLong()
        val intPart = scaled / 100
        val fracPart = abs(scaled % 100)
        return "$intPart.${fracPart.toString().padStart(2, '0')}"
    }

    val percent: Double
        get() {
            val totalAbs = abs(total)
            val remainAbs = abs(remain)
            // A zero total would divide by zero, so it reports fully used. Example: total 1000 and
            // remain 250 give 0.75.
            if (totalAbs == 0.0) return 1.0
            val used = totalAbs - remainAbs
            val percent = used / totalAbs
            return if (percent > 1) 1.0 else percent
        }

    val des: TfCapacityDes
        get() {
            // The -2.0 defaults land here. Example: total -2, remain -2 gives percent 0 and the
            // label "0%".
            if (total < 0) {
                val p = percent
                val rounded = round(p * 100).toInt()
                return TfCapacityDes.Percentage("$rounded%")
            }
            val totalAbs = abs(total)
            val remainAbs = abs(remain)
            val used = totalAbs - remainAbs
            // Example: total 2048 and remain 1024 give "1.00M/2.00M".
            val f = 1024.0
            val usedS = "${format2f(used / f)}M"
            val totalS = "${format2f(totalAbs / f)}M"
            return TfCapacityDes.Capacity("$usedS/$totalS")
        }
}
