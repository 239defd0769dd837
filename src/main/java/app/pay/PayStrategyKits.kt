/*
 * Factory that maps a payment method to a payment strategy and logs each request.
 */
package app.pay

import logging.Logger2
import com.landalia.impl_third.pay.entity.PayMethod
import com.landalia.impl_third.pay.strategy.AliPayStrategy
import com.landalia.impl_third.pay.strategy.PayStrategy
import com.landalia.impl_third.pay.strategy.WeChatPayStrategy

object PayStrategyKits {

    /**
     * Builds a new instance on each call; any method other than the two handled gives null, which
     * callers must check.
     */
    fun createStrategy(type: PayMethod): PayStrategy<*>? {
        Logger2.info("PayStrategyKits", "createStrategy: type = $type")
        return when (type) {
            PayMethod.PAY_ALI -> AliPayStrategy()
            PayMethod.PAY_WECHAT -> WeChatPayStrategy()
            else -> null
        }
    }
}
