/*
 * Serializable enum with two values that select the login or the register variant.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import kotlinx.serialization.Serializable

/** 一键登录/注册页 */
@Serializable
enum class OneKeyPageType {
    LOGIN,
    REGISTER
}
