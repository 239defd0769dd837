/*
 * Reversibly obscures strings by shifting each character up by one and then Base64-encoding the
 * UTF-8 bytes. urlDecode reverses both steps.
 */
package com.landalia.iotvideo.kits

import java.util.Base64

fun String.urlMix(): String {
    // For example, "ab" becomes "bc", which encodes to "YmM=".
    return this.map { i->
        i.inc()
    }.joinToString("")
        .toByteArray()
        .let {
            Base64.getEncoder().encodeToString(it)
        }
}

fun String.urlDecode(): String {
    return this.let {
        // Input that is not valid Base64 makes the decoder throw IllegalArgumentException.
        Base64.getDecoder().decode(this)
    }.toString(charset = Charsets.UTF_8)
        .map { i-> i.dec() }
        .joinToString("")
}
