/*
 * Result codes with a message; SUCCESS is the only constant, and isSuccessful compares by identity
 * against it.
 */
package com.gw.player.constants

enum class IoTError (
     val code: Int,
    val msg: String = ""
){

    SUCCESS(code = 0, msg = "success");


    // 是否成功
    val isSuccessful: Boolean
        get() = this === SUCCESS

    /**
     * SUCCESS prints as "name:SUCCESS error:0, message:success".
     */
    override fun toString(): String {
        return "name:" + super.toString()+ " error:" + code + ", message:" + msg
    }

    companion object {
        /**
         * Codes with no matching constant also return SUCCESS.
         */
        fun transform(code: Int): IoTError {
            for (error in values()) {
                if (error.code == code) {
                    return error
                }
            }
            return SUCCESS
        }
    }

}
