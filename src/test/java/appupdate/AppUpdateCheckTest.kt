package appupdate

import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import backend.BackendServer
import com.cydara.entity.AppUpdateResult
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.landalia.api_backstage_task.api.AppUpdateApi
import net.ellazo.SdkConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateCheckTest {

    private fun check(): String? {
        var answer: String? = null
        ServiceLocator.getInstance().getService(AppUpdateApi::class.java)!!.checkAppUpdate(object : AppUpdateApi.AppUpdateCheckCallback {
            override fun onStart() { answer = "start" }
            override fun onResult(result: AppUpdateResult) { answer = "update ${result.updateFlag} ${result.versionNO}" }
            override fun onError(message: String, throwable: Throwable?) { answer = "error $message" }
        })
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return answer
    }

    @Test
    fun theUpdateServersOfferReachesTheCallerAndItsRefusalTheErrorPath() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        BackendServer().start().use { server ->
            var reply = mapOf<String, Any>("error_code" to "0", "UpdateFlag" to 1, "VersionNO" to 17)
            server.route("/api/app/checkupgrade.ashx") { reply }
            // As MainProcessApp does: the SDK config, then the update host from IDebugApi's map.
            SdkConfig.getInstance().init(AppBuildInfo.application, "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.APP_UPDATE.index to listOf(server.baseUrl + "/")))

            assertEquals("update 1 17", check())
            reply = mapOf("error_code" to "998")
            assertEquals("error 998", check())
        }
    }
}
