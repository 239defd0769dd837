package app.buildinfo

import android.util.Log
import buildinfo.CrashInfoProvider
import java.io.File

/**
 * Crash capture: an uncaught Java exception is written, with the build facts and the user id, to
 * a file in the crash log folder before the previous handler runs. Native crashes are reported by
 * the native library through [setNativeCrashCallback].
 */
object CrashSdk {
    private var userId: String? = null
    private var crashStartCallback: (() -> Unit)? = null
    private var nativeCrashCallback: ((String?, Int, String?, String?, String?) -> Unit)? = null

    @JvmStatic
    fun init(logDir: String, appId: String, deviceId: String?, provider: CrashInfoProvider) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            try {
                crashStartCallback?.invoke()
                File(logDir).mkdirs()
                File(logDir, "crash_${System.currentTimeMillis()}.log").writeText(
                    "app: $appId ${provider.getPackageName()} ${provider.getVersionName()}" +
                        "(${provider.getVersionCode()}) ${provider.getBuildType()}\n" +
                        "device: $deviceId\nuser: $userId\nthread: ${thread.name}\n" +
                        Log.getStackTraceString(error)
                )
            } finally {
                previous?.uncaughtException(thread, error)
            }
        }
    }

    @JvmStatic
    fun setCrashStartCallback(callback: () -> Unit) {
        crashStartCallback = callback
    }

    @JvmStatic
    fun setNativeCrashCallback(callback: (String?, Int, String?, String?, String?) -> Unit) {
        nativeCrashCallback = callback
    }

    @JvmStatic
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    @JvmStatic
    fun testJavaCrash() {
        throw RuntimeException("This crash is triggered for testing")
    }
}
