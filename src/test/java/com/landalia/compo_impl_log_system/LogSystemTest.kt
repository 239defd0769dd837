package com.landalia.compo_impl_log_system

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import app.logsystem.LogSystemComponent
import com.landalia.compo_api_log_system.api.ILogSystemApi
import com.raltara.GWAdSDK.GwAdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The log files that a feedback or an automatic log upload sends: crash tombstones, the app and
 * push logs and the ad SDK's logs, each from its own folder.
 */
@RunWith(RobolectricTestRunner::class)
class LogSystemTest {
    private fun file(dir: String, name: String) =
        File(dir, name).apply { parentFile!!.mkdirs(); writeText("log") }.absolutePath

    @Test
    fun theUploadTakesCrashAppPushAndAdLogsAndNothingElse() {
        val context = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = context
        StorageManager.initPaths()
        LogSystemComponent.mount()
        val api = ServiceLocator.getInstance().getApi(ILogSystemApi::class.java)
        // The log folders are fixed once per JVM, so earlier tests' logs (dated by the real day) may lie there.
        listOf(StorageManager.LogPaths.errorLogDir, StorageManager.LogPaths.iotLogDir, GwAdSdk.getLogFolderPath(context))
            .forEach { File(it).deleteRecursively() }

        val expected = listOf(
            file(StorageManager.LogPaths.errorLogDir, "tombstone_1.txt"),
            file(StorageManager.LogPaths.iotLogDir, "IoTVideo_com.prinodex_20261214.xlog"),
            file(StorageManager.LogPaths.iotLogDir, "IoTVideo_com.prinodex.pushcore_20261214.xlog"),
            file(GwAdSdk.getLogFolderPath(context), "gw_sdk_ad_20261214.log"),
        )
        file(StorageManager.LogPaths.iotLogDir, "other.txt")

        assertEquals(expected, api.getLogFile(0))
    }
}
