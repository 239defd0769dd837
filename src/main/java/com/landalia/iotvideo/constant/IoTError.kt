/*
 * Pairs an error code with a message, and only SUCCESS counts as successful.
 */
package com.landalia.iotvideo.constant

enum class IoTError(val code: Int, val msg: String = "") {

    SUCCESS(0, "success"),
    OTHER(-1, "default error");

    fun isSuccessful() = this === SUCCESS

    /**
     * For OTHER this gives "name:OTHER error:-1, message:default error".
     */
    override fun toString(): String {
        return "name:${super.toString()} error:${code}, message:${msg}"
    }

    companion object

}
