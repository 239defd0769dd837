package app.pay3

/**
 * Holds the purchase details that GoogleWebPayLauncher reads before it starts billing. All fields
 * are private and four have getters; resultURL is read through getResultUrl, while deviceId and
 * extInfo appear only in the generated toString and equals.
 */
data class GooglePayEntity(
    private val productId: String?,           //产品id
    private val internalTransactionId: String?, //内部交易订单号
    private val resultURL: String?,             //支付结果通知地址
    private val deviceId: String?,              //所要购买的设备id
    private val extInfo: String?,               //扩展字段
    private val isSubscription: Boolean         //是否为订阅
) {
    fun getProductId(): String? {
        return productId
    }

    fun getInternalTransactionId(): String? {
        return internalTransactionId
    }

    fun getResultUrl(): String? {
        return resultURL
    }

    fun isSubscription(): Boolean {
        return isSubscription
    }
}
