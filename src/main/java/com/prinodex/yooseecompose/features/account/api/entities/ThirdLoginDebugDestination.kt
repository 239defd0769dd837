/*
 * Serializable enum with ten third-party-login debug destinations; renaming a constant changes its
 * default serialized name.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

@Serializable
enum class ThirdLoginDebugDestination {
    ASSOCIATION,
    BIND_CONFIRM,
    PHONE_INPUT,
    REGISTER,
    PASSWORD,
    FIND_PASSWORD,
    CODE,
    RESET_PASSWORD_CODE,
    QUICK_REGISTER,
    QUICK_REGISTER_PHONE,
}
