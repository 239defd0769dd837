/*
 * Reflection helpers that find a public method by name on any object and invoke it. They return
 * null instead of throwing when no such method exists, the call fails, or the result is not of the
 * expected type.
 */
package com.prinodex.kmpbase.gwplayer

private fun Any.callBoolean(methodName: String): Boolean? {
    return runCatching {
        val method = javaClass.methods.firstOrNull {
            it.name == methodName && it.parameterTypes.isEmpty()
        } ?: return@runCatching null
        method.invoke(this) as? Boolean
    }.getOrNull()
}

private fun Any.callLong(methodName: String): Long? {
    return runCatching {
        val method = javaClass.methods.firstOrNull {
            it.name == methodName && it.parameterTypes.isEmpty()
        } ?: return@runCatching null
        // Any Number result is accepted and widened, so an Int 5 becomes 5L.
        method.invoke(this) as? Number
    }.getOrNull()?.toLong()
}

private fun Any.callBoolean(methodName: String, value: Long): Boolean? {
    return runCatching {
        val method = javaClass.methods.firstOrNull {
            // Both primitive long and boxed Long parameters match; the first matching overload
            // wins.
            it.name == methodName &&
                it.parameterTypes.size == 1 &&
                it.parameterTypes.first().let { type ->
                    type == java.lang.Long.TYPE || type == java.lang.Long::class.java
                }
        } ?: return@runCatching null
        // A method without a Boolean result counts as success
        method.invoke(this, value) as? Boolean ?: true
    }.getOrNull()
}
