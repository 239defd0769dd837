/*
 * Holds display-ready account fields built by toUIAccount from the stored entity.
 */
package com.landalia.account.datasync

data class UIAccount(
    val userId: String,
    val nickname: String,
    val headUrl: String,
    val email: String,
    val fullPhone: String,
    val thirdLogin: Boolean,
    val hasPassword: Boolean,
    val emailUnverified: Boolean
)
