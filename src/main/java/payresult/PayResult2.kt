package payresult

import com.google.gson.JsonParser

/**
 * AliPay's answer map: `resultStatus`, and `result`, whose JSON carries the trade response's `code`.
 */
class PayResult2(map: Map<String, String>?) {
    val resultStatus: String = map?.get("resultStatus") ?: ""
    val result: TradeResult? = map?.get("result")?.takeIf { it.isNotBlank() }?.let {
        val response = JsonParser.parseString(it).asJsonObject.getAsJsonObject("alipay_trade_app_pay_response")
        TradeResult(response?.get("code")?.asString ?: "")
    }

    override fun toString() = "PayResult2(resultStatus=$resultStatus, result=$result)"

    data class TradeResult(val code: String)
}
