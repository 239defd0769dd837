/*
 * Calls Throwable.addSuppressed and getSuppressed through reflection. Both methods are looked up
 * once, when ReflectionCache is first used. If a method is not found, adding does nothing and the
 * suppressed list is empty. All four methods are open, so a platform subclass can replace them.
 */
package util.compat

import java.lang.reflect.Method
import kotlin.random.Random

internal open class ThrowableSupport {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun suppressedExceptions(exception: Throwable): List<Throwable> {
        // Reflection returns Object, so the array is cast unchecked; a null result becomes an
        // empty list.
        @Suppress("UNCHECKED_CAST")
        val result = ReflectionCache.getSuppressedMethod?.invoke(exception) as Array<Throwable>?
        return result?.asList() ?: emptyList()
    }

    open fun random(): Random {
        return kotlin.random.b_2()
    }

    open fun timeSource(): kotlin.time.a_2 {
        throw NullPointerException()
    }

    private object ReflectionCache {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            addSuppressedMethod = throwableMethods.find {
                // single() is only reached for methods named addSuppressed, because &&
                // short-circuits.
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }

            getSuppressedMethod = throwableMethods.find { it.name == "getSuppressed" }
        }
    }
}
