/*
 * Runtime exception holding GwbErrorInfo, with a message built from its category and code
 * descriptions.
 */
package com.prinodex.kmpbase.common.result

/**
 * SDK 通用错误类
 */
class GwbError(val info: GwbErrorInfo) :
    RuntimeException("categoryDesc: " + info.categoryDesc + ", codeDesc: " + info.codeDesc) {
    companion object
}
