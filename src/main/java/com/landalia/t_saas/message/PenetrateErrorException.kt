/*
 * Exception carrying the integer code from a failed penetrate request; the code also appears in
 * its message.
 */
package com.landalia.t_saas.message

class PenetrateErrorException(
    val errorCode: Int,
) : Exception("Penetrate error: $errorCode")
