/*
 * Records objects whose guarded code threw and logs the throwable when crash logging is allowed.
 * Callers must call enable first; before that, handleThrowable returns at once and records
 * nothing. isObjectCrashing reads the recorded set.
 */
package app.crash2

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import app.analysis.ExceptionAnalyzer
import app.context.AppContextHolder
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

/**
 * Handles throwables caught in guarded code and remembers the objects whose code threw.
 */
object CrashShieldHandler {
    private var enabled = false
    /**
     * Weakly keyed, so listing an object does not keep it alive; adding the same object twice
     * keeps one entry.
     */
    private val crashedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Turns on handling of throwables; until then [handleThrowable] ignores them.
     */
    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun handleThrowable(e: Throwable?, o: Any) {
        if (!enabled) {
            return
        }
        crashedObjects.add(o)
        // Analysis and instrument reporting run only when AppContextHolder allows crash logging;
        // the object above is recorded either way.
        if (AppContextHolder.isCrashLoggingEnabled()) {
            ExceptionAnalyzer.analyze(e)
            InstrumentData.a_2.b(e, InstrumentData.Type.CrashShield).g()
        }
        postCrash(e)
    }

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean {
        return crashedObjects.contains(o)
    }

    /**
     * Always false, so postCrash posts nothing.
     */
    @VisibleForTesting
    @JvmStatic
    fun isCrashReportingEnabled(): Boolean = false

    @VisibleForTesting
    @JvmStatic
    fun postCrash(throwable: Throwable?) {
        if (isCrashReportingEnabled()) {
            val handler = Handler(Looper.getMainLooper())
            // If run, the callback passes itself to handleThrowable, which records it, so the
            // check below makes any later run return early.
            val callback = object : Runnable {
                override fun run() {
                    if (isObjectCrashing(this)) {
                        return
                    }
                    try {
                        throw RuntimeException(throwable)
                    } catch (e: Throwable) {
                        handleThrowable(e, this)
                    }
                }
            }
            handler.post(callback)
        }
    }
}
