/*
 * Mutable holder of a promotion type, its data text and an optional bean name, starting at NONE,
 * empty and null.
 */
package app.promotion

import com.landalia.api_operation.promotion.float_window.entity.PromotionType

class LocalOperationData {
    var type: PromotionType = PromotionType.NONE
    var data: String = ""
    var jsonBeanName: String? = null

    override fun toString(): String {
        return "LocalOperationData(type=$type, data='$data', jsonBeanName=$jsonBeanName)"
    }
}
