/*
 * Exception base type that carries a message and an optional cause.
 */
package io.github.alexzhirkevich.compottie

open class CompottieException(msg: String, e: Throwable? = null) : Exception(msg, e)
