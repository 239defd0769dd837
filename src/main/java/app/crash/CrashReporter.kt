/*
 * Sets up crash capture once a document path exists, hands the SDK this object as its source of
 * build metadata, and registers two callbacks. The start callback counts crashes that happen soon
 * after setup. The native callback passes crash details to saveCrashInfo, which reads the single
 * stored last-crash record and skips the new crash if matchesLastCrash finds it equal. Otherwise
 * saveCrashInfo serializes the crash to JSON, trims it toward a 1024-character limit and stores it
 * through IBackstageTaskApi. matchesLastCrash parses the stored record, requires the same crash
 * type, and leaves the stack comparison to isSameCrash.
 */
package app.crash

import android.app.Application
import android.text.TextUtils
import app.app.AppBuildInfo
import buildinfo.CrashInfoProvider
import app.buildinfo.CrashSdk
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.entity.BuglyCrashLogEntity
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.lib_json_kit.GsonUtils
import app.componentlocator.ServiceLocator
import net.ellazo.DeviceIdProvider
import app.keyvalue.StorageManager
import logging.Logger2

object CrashReporter : CrashInfoProvider {
    fun initCrashReporter() {
        // Returning here also means neither callback is registered, so no crash is counted or
        // saved in that case.
        if (!StorageManager.hasDocPath()) return
        Logger2.info("CrashInitor", "initCrash()")
        // Passing this object as the provider is what lets the SDK query the build getters below.
        CrashSdk.init(
            StorageManager.LogPaths.errorLogDir,
            "YOUR_BUGLY_APP_ID",
            DeviceIdProvider.getInstance().deviceId,
            this
        )
        // Captured after SDK setup and closed over by the start callback, so each crash's delay is
        // measured from this moment.
        val launchStartTime = System.currentTimeMillis()
        CrashSdk.setCrashStartCallback { CrashReporter.recordCrashStart(launchStartTime) }
        CrashSdk.setNativeCrashCallback { uuid, crashType, errorType, errorMsg, errorStack ->
            CrashReporter.onNativeCrash(uuid, crashType, errorType, errorMsg, errorStack)
        }
    }

    /**
     * Every getter forwards to AppBuildInfo at the moment the SDK asks; getVersionCode turns the
     * numeric code into a string.
     */
    override fun getPackageName(): String? = AppBuildInfo.appId

    override fun getBuildType(): String = AppBuildInfo.buildType

    override fun getBuildNum(): String? = AppBuildInfo.buildNumber

    override fun getVersionName(): String = AppBuildInfo.marketVersionName

    override fun getVersionCode(): String = AppBuildInfo.versionCode.toString()

    override fun getSubVersion(): String? = AppBuildInfo.subVersion

    override fun getFlavorName(): String? = AppBuildInfo.flavorName

    override fun getJenkinsBuild(): Boolean? = AppBuildInfo.isJenkinsEnv

    override fun getBuildTime(): String? = AppBuildInfo.buildTime

    override fun isRelease(): Boolean = AppBuildInfo.isReleaseApk

    override fun getApplication(): Application = AppBuildInfo.application

    private fun recordCrashStart(launchStartTime: Long) {
        val now = System.currentTimeMillis()
        val delta = now - launchStartTime
        Logger2.info("CrashInitor", "onCrashStart xCrashInit startTime:$launchStartTime currentTime:$now delta:$delta")
        // Example: setup at 1,000 ms and a crash at 15,000 ms give a delta of 14,000, which is
        // counted; a crash at 25,000 ms gives 24,000 and is only logged.
        if (delta < 20_000L) {
            val api = ServiceLocator.getInstance().get(ILogSystemApi::class.java)
            if (api != null) {
                api.recordCrashTimes()
            } else {
                Logger2.info("CrashInitor", "ILogSystemApi 为 空")
            }
        }
    }

    private fun onNativeCrash(
        uuid: String?,
        crashType: Int,
        errorType: String?,
        errorMsg: String?,
        errorStack: String?,
    ) {
        saveCrashInfo(uuid!!, crashType, errorType!!, errorMsg!!, errorStack!!)
    }

    fun saveCrashInfo(
        uuid: String,
        crashType: Int,
        errorType: String,
        errorMsg: String,
        errorStack: String,
    ) {
        // The value becomes an empty string when the API is not registered or returns null; the
        // duplicate check is then skipped, so the crash is always stored.
        val lastCrashInfo = ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)?.getLastBuglyCrashInfo() ?: ""
        // Only the most recent stored crash is compared, so a repeat of an older, different crash
        // is still saved.
        if (!TextUtils.isEmpty(lastCrashInfo) && matchesLastCrash(lastCrashInfo, crashType, errorStack)) {
            return
        }
        val entity = BuglyCrashLogEntity()
        entity.aUuid = uuid
        entity.crashType = crashType
        entity.errorType = errorType
        entity.errorMsg = errorMsg
        entity.errorStack = errorStack
        var payload = GsonUtils.toJson(entity)
        // Keep the stored payload within 1024 characters while it stays valid JSON
        while (payload.length > 1024) {
            // The stack is shortened first, then the message, then the type, and the entity is
            // serialized again after each step.
            val excess = payload.length - 1024
            // Example: a 1,300-character payload has an excess of 276. If the stack holds only 100
            // characters, it is emptied, and the next pass takes the remaining excess from the
            // message. When all three fields are empty, the loop stops, and the payload may still
            // exceed 1024.
            when {
                !TextUtils.isEmpty(entity.errorStack) -> entity.errorStack = entity.errorStack.dropLast(excess)
                !TextUtils.isEmpty(entity.errorMsg) -> entity.errorMsg = entity.errorMsg.dropLast(excess)
                !TextUtils.isEmpty(entity.errorType) -> entity.errorType = entity.errorType.dropLast(excess)
                else -> break
            }
            // The JSON is rebuilt after each step because escaping can make one raw character
            // serialize as several.
            payload = GsonUtils.toJson(entity)
        }
        Logger2.info("CrashInitor", "json:$payload")
        // If the API is absent, nothing is stored and the log line above is the only trace.
        ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)?.saveBuglyCrashInfo(payload!!)
    }

    fun matchesLastCrash(
        lastCrashInfo: String,
        crashType: Int,
        errorStack: String,
    ): Boolean {
        val lastCrash = GsonKit.fromJson(lastCrashInfo, BuglyCrashLogEntity::class.java)
        // A null parse result or a different crash type means the crash is treated as new.
        if (lastCrash == null || crashType != lastCrash.crashType) {
            return false
        }
        return isSameCrash(crashType, errorStack, lastCrash.errorStack)
    }

    // Two crashes of type 0 count as the same when the first one or two stack lines match
    fun isSameCrash(
        crashType: Int,
        currentStack: String,
        lastStack: String,
    ): Boolean {
        // Example: "a\nb\nc" and "a\nb\nd" match on their first two lines. "a" and "a\nb" compare
        // only their first lines, because one side has fewer than two. Any crash type other than 0
        // returns false.
        val currentLines = currentStack.split("\n")
        val lastLines = lastStack.split("\n")
        if (crashType == 0 && lastLines.isNotEmpty() && currentLines.isNotEmpty()) {
            val lastHead = lastLines[0]
            val currentHead = currentLines[0]
            return if (lastLines.size >= 2 && currentLines.size >= 2) {
                val lastSecond = lastLines[1]
                val currentSecond = currentLines[1]
                lastHead == currentHead && lastSecond == currentSecond
            } else {
                lastHead == currentHead
            }
        }
        return false
    }
}
