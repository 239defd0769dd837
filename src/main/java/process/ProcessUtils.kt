package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import app.app.AppBuildInfo
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager

/**
 * The name of the process this code runs in (the package name in the main process).
 */
object ProcessUtils {
    @JvmStatic
    fun getProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        val manager = AppBuildInfo.application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    /** Whether this is the process named after the package, the main process. */
    @JvmStatic
    fun isMainProcess(packageName: String?): Boolean = getProcessName() == packageName

    /** The part of the process name after ':' ("" in the main process). */
    @JvmStatic
    fun getProcessSuffix(): String = getProcessName()?.substringAfter(':', "") ?: ""

    /** Whether no page of the app is in the foreground. */
    @JvmStatic
    fun isAppInBackground(context: Context): Boolean = !ProcessLifecycleManager.isForeground()
}
