package payresult

import com.google.gson.JsonParser

/**
 * The answer of Alipay's PayTask.payV2: resultStatus ("9000" paid, "6001" cancelled), and from
 * the result JSON the code of its alipay_trade_app_pay_response ("10000" for success).
 */
class PayResult2(map: Map<String, String>?) {
    val resultStatus: String = map?.get("resultStatus").orEmpty()
    val result: Result? = map?.get("result")?.takeIf { it.isNotEmpty() }?.let {
        runCatching {
            Result(JsonParser.parseString(it).asJsonObject.getAsJsonObject("alipay_trade_app_pay_response").get("code").asString)
        }.getOrNull()
    }

    class Result(val code: String)

    override fun toString(): String = "resultStatus=$resultStatus, code=${result?.code}"
}
