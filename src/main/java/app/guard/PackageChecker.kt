/*
 * Returns true only when the running app's package name exactly equals the literal after the
 * letter substitution; anything else returns false.
 */
package app.guard

import android.app.Application

class PackageChecker {

    companion object {
        val instance = PackageChecker()
        @JvmStatic
        fun isAppPackage(app: Application): Boolean {
            val currentPkg = app.packageName
            // 包名经字符替换后与当前应用包名比较
            val string = "aom.widget".replace("a", "c")
            return string == currentPkg
        }
    }
}
