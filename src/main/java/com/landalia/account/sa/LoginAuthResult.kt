/*
 * Maps each login authentication outcome to its string code.
 */
package com.landalia.account.sa

enum class LoginAuthResult(val result: String) {

    SUCCESS("1"),
    THIRD_AUTH_FAILED("2"),
    THIRD_AUTH_CANCEL("3"),
    SERVER_FAILED("4")

}
