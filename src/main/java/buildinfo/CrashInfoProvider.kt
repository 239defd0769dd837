package buildinfo

import android.app.Application

/**
 * The build facts a crash report carries, handed to [app.buildinfo.CrashSdk.init].
 */
interface CrashInfoProvider {
    fun getPackageName(): String?
    fun getBuildType(): String
    fun getBuildNum(): String?
    fun getVersionName(): String
    fun getVersionCode(): String
    fun getSubVersion(): String?
    fun getFlavorName(): String?
    fun getJenkinsBuild(): Boolean?
    fun getBuildTime(): String?
    fun isRelease(): Boolean
    fun getApplication(): Application
}
