/*
 * Runs the assistant page end to end under Robolectric. A local BackendServer is given one
 * playback event for device dev9, and PrinodexDi is started with the data and assistant modules
 * aimed at that server. CalriNixAgentActivity is then opened for access id 456, the same id whose
 * stored session was just cleared. The test reads the page only through the Compose semantics
 * tree: it types a question with the SetText action, waits until the send button loses its
 * Disabled flag, clicks it, and polls until the event's description shows. The second test only
 * checks that the thinking animation resource reads as JSON text.
 */
package com.prinodex.cmp.impl_compose

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
 * its apiImplPath) to show the chat, which opens a session on the assistant backend stand-in; a question typed and sent
 * there shows with the answer the stand-in streams back (the camera's events of the day).
 */
@RunWith(RobolectricTestRunner::class)
class ComposeApiImplTest {

    @After
    fun stop() {
        // Undoes PrinodexDi.start so bindings from one test do not carry into the next.
        PrinodexDi.stop()
    }

    @Test
    fun theAssistantPageAnswersAQuestion() {
        // use closes the server when the block ends, whether the assertions pass or throw.
        BackendServer().start().use { server ->
            val now = System.currentTimeMillis() / 1000
            // The event covers the last second. Its description is the exact text the final
            // assertion looks for among the page's texts.
            server.vasPlayback.event("dev9", "a1", now - 1, now, "A man came home")
            val app = RuntimeEnvironment.getApplication()
            // Sets the platform context before PrinodexDi.start builds anything that may need it.
            initializePlatformContext(app)
            // Every base URL points at the local server, with the trailing slash appended.
            // accessId 456 is the id cleared below and passed in the intent.
            val config = AccountMgrConfig(
                appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0, accessId = "456", accessToken = "token") },
                baseUrl = server.baseUrl + "/",
                calriNixBaseUrl = server.baseUrl + "/",
                overSeaThirdLoginBaseUrl = server.baseUrl + "/",
                vasPlaybackBaseUrl = server.baseUrl + "/",
            )
            PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1"), calriNixModule, calriNixDiModule))
            // Clears whatever session is stored under 456, so earlier runs of this test leave
            // nothing behind for the page to pick up.
            runBlocking { MmkvCalriNixSessionRepository().clear("456") }

            val intent = Intent(app, CalriNixAgentActivity::class.java)
                .putExtra("extra_access_id", "456").putExtra("extra_device_id", "dev9")
            // setup() carries the activity through create, start and resume before get() returns
            // it.
            val activity = Robolectric.buildActivity(CalriNixAgentActivity::class.java, intent).setup().get()
            // The content view's first child holds the Compose view. Its own first child is cast
            // to RootForTest in nodes().
            val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
            // Re-reads the merged semantics tree on every call, so each poll sees the current
            // screen.
            fun nodes() = (root.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
            // Nodes without a Text property add nothing; a node with several text parts adds each
            // part.
            fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            // Checks first, then advances the main looper by 100 ms and sleeps 20 ms of real time
            // so background work can finish. It gives up silently after 300 rounds, and the final
            // assertTrue reports the failure.
            fun idleUntil(done: () -> Boolean) {
                repeat(300) {
                    if (done()) return
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
                    Thread.sleep(20)
                }
            }
            // A lambda rather than a value: the Send node is looked up again each time because the
            // tree is rebuilt as the page changes.
            val send = { nodes().first { "Send" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            // The welcome's hero shows under the title bar (back, title, send) as the page opens its session.
            idleUntil { texts().size > 3 }
            // The first node that accepts SetText is taken as the question field.
            nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
                .config[SemanticsActions.SetText].action!!(AnnotatedString("Who came home?"))
            // Sending is allowed once the welcome has come in.
            idleUntil { send().config.getOrNull(SemanticsProperties.Disabled) == null }
            send().config[SemanticsActions.OnClick].action!!()
            idleUntil { "A man came home" in texts() }
            // On failure, the message lists every text on screen.
            assertTrue(texts().toString(), "Who came home?" in texts() && "A man came home" in texts())
        }
    }

    @Test
    fun theThinkingAnimationIsReadFromTheAssistantsResources() {
        initializePlatformContext(RuntimeEnvironment.getApplication())
        // The file is read as bytes through the generated Res accessor and decoded as UTF-8.
        val json = runBlocking { calrinix.resources.Res.readResourceBytes("files/ai_butler_thinking.json") }.decodeToString()
        // Only the first non-blank character is checked. The message shows the first 80 characters
        // if that check fails.
        assertTrue(json.take(80), json.trimStart().startsWith("{"))
    }
}
