package app.pay3

/**
 * Result passed to the billing callback. A result of 0 marks success and 1 marks failure, and the
 * default is 1. On success, paymentTransactionId holds the order id.
 */
data class GooglePayResult(
    private val result: Int = 1,
    private val resultMessage: String? = null,
    //Google支付需要的内容
    private val paymentTransactionId: String? = null
) {

    fun getPaymentTransactionId(): String? {
        return paymentTransactionId
    }

    fun getResult(): Int {
        return result
    }

    fun getResultMessage(): String? {
        return resultMessage
    }
}
