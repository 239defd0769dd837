package com.prinodex.cmp.impl_compose

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import backend.BackendServer
import com.landalia.impl_operation.ai.CalriNixAgentActivity
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig
import com.prinodex.yooseecompose.core.data.di.AppInitInfo
import com.prinodex.yooseecompose.core.data.di.dataModule
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.MmkvCalriNixSessionRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quatemex.bridge.calriNixDiModule
import java.util.concurrent.TimeUnit
import app.di3.module as calriNixModule

/**
 * The AI assistant's page as the app opens it: CalriNixAgentActivity asks IComposeApi (ComposeApiImpl, found through
 * its apiImplPath) to show the chat, which opens a session on the assistant backend stand-in and shows its welcome.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeApiImplTest {

    @After
    fun stop() {
        PrinodexDi.stop()
    }

    @Test
    fun theAssistantPageShowsTheWelcome() {
        BackendServer().start().use { server ->
            val expireAt = System.currentTimeMillis() / 1000 + 3600
            server.route("/openapi/ai-butler/chat/stream") {
                "data: {\"sessionId\":\"s9\",\"traceId\":\"t1\",\"type\":\"SESSION\",\"protocolVersion\":\"1.0\"," +
                    "\"payload\":{\"sessionId\":\"s9\",\"deviceId\":\"dev9\",\"sessionExpireAt\":$expireAt}}\n\n" +
                    "data: {\"sessionId\":\"s9\",\"traceId\":\"t1\",\"type\":\"MESSAGE\",\"protocolVersion\":\"1.0\"," +
                    "\"payload\":{\"text\":\"Hello from the butler\",\"components\":[]}}\n\n" +
                    "data: {\"sessionId\":\"s9\",\"traceId\":\"t1\",\"type\":\"DONE\",\"protocolVersion\":\"1.0\"}\n\n"
            }
            val app = RuntimeEnvironment.getApplication()
            initializePlatformContext(app)
            val config = AccountMgrConfig(
                appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0, accessId = "456", accessToken = "token") },
                baseUrl = server.baseUrl + "/",
                calriNixBaseUrl = server.baseUrl + "/",
                overSeaThirdLoginBaseUrl = server.baseUrl + "/",
                vasPlaybackBaseUrl = server.baseUrl + "/",
            )
            PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1"), calriNixModule, calriNixDiModule))
            runBlocking { MmkvCalriNixSessionRepository().clear("456") }

            val intent = Intent(app, CalriNixAgentActivity::class.java)
                .putExtra("extra_access_id", "456").putExtra("extra_device_id", "dev9")
            val activity = Robolectric.buildActivity(CalriNixAgentActivity::class.java, intent).setup().get()
            val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
            fun texts() = ((root.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true))
                .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                if ("Hello from the butler" in texts()) return@use
                Thread.sleep(20)
            }
            assertTrue(texts().toString(), "Hello from the butler" in texts())
        }
    }
}
