/*
 * Enumerates three kinds of value: string, number and boolean, with no extra data.
 */
package com.raltara.kmp.accountMgr2.autoGen

enum class HttpConstantType {
    STRING, NUMBER, BOOLEAN
}
