/*
 * Reports whether the app is hidden from the user. It looks for this process in the
 * running-process list and counts it as visible only if it is in the foreground while the screen
 * is interactive and unlocked.
 */
package app.util

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import android.os.Process

object ProcessVisibility {
    @JvmStatic
    fun isAppNotVisible(context: Context): Boolean {
        // If any of the three system services or the process list is unavailable, the result is
        // false.
        val keyguardManager = context.getSystemService(KeyguardManager::class.java)?:return false
        val ctx = context.getSystemService(PowerManager::class.java)?:return false
        val processes = context.getSystemService(ActivityManager::class.java)?.runningAppProcesses?:return false

        // Only this process's own entry can make none() return false, so if its pid is absent from
        // the list the result is true.
        return processes.none { process ->
            if (Process.myPid() != process.pid) return@none false
            ctx.isInteractive && !keyguardManager.isKeyguardLocked
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
}
