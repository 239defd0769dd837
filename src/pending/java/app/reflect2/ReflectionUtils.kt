/*
 * Wraps reflective class loading, method lookup and invocation so that expected failures return
 * null instead of throwing. Each method returns null at once if CrashShieldHandler reports this
 * object as crashed. Any other throwable goes to handleCrash before null is returned, so a null
 * result does not say which case happened.
 */
package app.reflect2

import android.content.Context
import app.crash2.CrashShieldHandler
import java.lang.reflect.Method

object ReflectionUtils {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (CrashShieldHandler.isObjectCrashed(ReflectionUtils::class.java)) {
            return null
        }
        try {
            // Class.forName uses the calling class's loader; loadClassWithContext below uses the
            // given context's class loader.
            return Class.forName(className)
        } catch (e: ClassNotFoundException) {
            // Ignore
        } catch (t: Throwable) {
            CrashShieldHandler.handleCrash(t, ReflectionUtils::class.java)
        }
        return null
    }

    @JvmStatic
    fun loadClassWithContext(context: Context, className: String): Class<*>? {
        if (CrashShieldHandler.isObjectCrashed(ReflectionUtils::class.java)) {
            return null
        }
        try {
            return context.classLoader.loadClass(className)
        } catch (e: ClassNotFoundException) {
            // Ignore
        } catch (t: Throwable) {
            CrashShieldHandler.handleCrash(t, ReflectionUtils::class.java)
        }
        return null
    }

    @JvmStatic
    fun getDeclaredMethodSafe(
        clazz: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        if (CrashShieldHandler.isObjectCrashed(ReflectionUtils::class.java)) {
            return null
        }
        try {
            // getDeclaredMethod finds methods of any visibility declared on clazz itself, not
            // inherited ones. getPublicMethodSafe uses getMethod, which finds only public methods,
            // inherited ones included.
            return clazz.getDeclaredMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            // Ignore
        } catch (t: Throwable) {
            CrashShieldHandler.handleCrash(t, ReflectionUtils::class.java)
        }

        return null
    }

    @JvmStatic
    fun getPublicMethodSafe(
        clazz: Class<*>,
        methodName: String,
        vararg parameterTypes: Class<*>
    ): Method? {
        if (CrashShieldHandler.isObjectCrashed(ReflectionUtils::class.java)) {
            return null
        }
        try {
            return clazz.getMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            // Ignore
        } catch (t: Throwable) {
            CrashShieldHandler.handleCrash(t, ReflectionUtils::class.java)
        }
        return null
    }

    @JvmStatic
    fun invokeMethodSafe(
        clazz: Class<*>,
        method: Method,
        receiver: Any?,
        vararg args: Any?
    ): Any? {
        if (CrashShieldHandler.isObjectCrashed(ReflectionUtils::class.java)) {
            return null
        }
        try {
            // A non-null receiver of the wrong type throws ClassCastException here. That is not a
            // ReflectiveOperationException, so it reaches handleCrash. A null receiver is passed
            // through for static methods.
            val castedReceiver = receiver?.let { clazz.cast(it) }

            // An exception thrown inside the invoked method arrives as InvocationTargetException
            // and is ignored.
            return method.invoke(castedReceiver, *args)
        } catch (e: ReflectiveOperationException) {
            // Ignore
        } catch (t: Throwable) {
            CrashShieldHandler.handleCrash(t, ReflectionUtils::class.java)
        }
        return null
    }
}
