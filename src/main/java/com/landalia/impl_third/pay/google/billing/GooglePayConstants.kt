/*
 * Collects fixed Google Pay settings: the accepted card networks and authentication methods as
 * strings, the currency and country codes, and the parameter maps for gateway and direct
 * tokenization. GooglePayUtil uses CURRENCY_CODE as its default currency.
 */
package com.landalia.impl_third.pay.google.billing

object GooglePayConstants {
    const val PAYMENT_SUCCESS = "SUCCESS"

    const val PAYMENT_TYPE = 2

    val SUPPORTED_NETWORKS = listOf(
        "AMEX",
        "DISCOVER",
        "JCB",
        "MASTERCARD",
        "VISA"
    )

    val SUPPORTED_METHODS = listOf(
        "PAN_ONLY",
        "CRYPTOGRAM_3DS"
    )

    // 货币代码
    const val CURRENCY_CODE = "USD"

    const val COUNTRY_CODE = "US"

    const val PAYMENT_GATEWAY_TOKENIZATION_NAME = "example"

    /**
     * The gateway entry reads PAYMENT_GATEWAY_TOKENIZATION_NAME, so changing that constant also
     * changes this map.
     */
    val PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS = mapOf(
        "gateway" to PAYMENT_GATEWAY_TOKENIZATION_NAME,
        // Your processor's Google Pay-specific merchant identifier: gatewayMerchantId
        "gatewayMerchantId" to "exampleGatewayMerchantId"
    )

    const val DIRECT_TOKENIZATION_PUBLIC_KEY = "your_direct_tokenization_public_key"

    val DIRECT_TOKENIZATION_PARAMETERS = mapOf(
        "protocolVersion" to "ECv1",
        "publicKey" to DIRECT_TOKENIZATION_PUBLIC_KEY
    )
}
