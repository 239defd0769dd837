/*
 * Holds one purchase outcome as an immutable value; every field except result and paymentType may
 * be null, and paymentType defaults to 2.
 */
package com.landalia.impl_third.pay.google

data class GooglePayResultEntity(
    val productId: String?,
    val internalTransactionId: String?,
    val resultURL: String?,
    val deviceId: String?,
    val extInfo: String?,
    val result: Int,
    val resultMessage: String?,
    val paymentTransactionId: String?,
    val paymentType: Int = 2
)
