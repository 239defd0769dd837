/*
 * Maps method, success result and failure reason to string keys.
 */
package com.landalia.account.sa

enum class LoginSAKey(val key: String) {

    LOGIN_METHOD("login_method"),
    IS_SUCCESS("result"),
    FAIL_REASON("fail_reason")
}
