/*
 * Drives the assistant's view model from the DI container against a local BackendServer, with
 * every base URL pointed at it. The test seeds one playback event, starts the container, clears
 * the stored session and history for account "123", and only then gets the view model. It opens a
 * session, sends one question, and polls the ui state, the server's request count and the Room
 * chat history. Each wait runs through idleUntil, because streaming and history writes finish
 * after the calls return.
 */
package com.prinodex.yooseecompose.features.calrinix.impl.ui

import android.os.Looper
import backend.BackendServer
import calrinix.CalriNixPrompt
import calrinix.CalriNixRequest
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpbase.uiwidget.aiwidget.chat.AiChatMessage
import com.prinodex.yooseecompose.core.data.database.PrinodexRoomDatabase
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig
import com.prinodex.yooseecompose.core.data.di.AppInitInfo
import com.prinodex.yooseecompose.core.data.di.dataModule
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.MmkvCalriNixSessionRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quatemex.bridge.calriNixDiModule
import java.util.concurrent.TimeUnit
import app.di3.module as calriNixModule

/**
 * The assistant's chat through its VM as the app's container builds it (app.di3 + the host bridge module), against
 * the AI assistant backend stand-in: opening starts a session, a question streams its answer in, the turn is kept
 * in the chat history, and the camera's hot words are offered as suggestions.
 */
@RunWith(RobolectricTestRunner::class)
class CalriNixVMTest {

    /**
     * Stopping the container after each test lets the next start build fresh singletons instead of
     * reusing this test's.
     */
    @After
    fun stop() {
        PrinodexDi.stop()
    }

    /**
     * Advances the main looper 100 ms at a time, up to 300 rounds, and sleeps 20 ms between rounds
     * so background work can land. It returns as soon as done() holds, and on timeout it returns
     * silently, so the assertion after it reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aQuestionIsAnsweredKeptInTheHistoryAndHotWordsAreOffered() {
        BackendServer().start().use { server ->
            val now = System.currentTimeMillis() / 1000
            // The event covers the last second up to now, and its text is what the test later
            // expects as both the answer and the suggestion.
            server.vasPlayback.event("dev1", "a1", now - 1, now, "Two people came by.")
            initializePlatformContext(RuntimeEnvironment.getApplication())
            // Account id "123" from appInitInfo is the key later used to clear the session and to
            // query the history.
            val config = AccountMgrConfig(
                appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0, accessId = "123", accessToken = "token") },
                baseUrl = server.baseUrl + "/",
                calriNixBaseUrl = server.baseUrl + "/",
                overSeaThirdLoginBaseUrl = server.baseUrl + "/",
                vasPlaybackBaseUrl = server.baseUrl + "/",
            )
            // Both assistant modules are listed after dataModule, so they start in the same
            // container that already holds the data bindings.
            PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1"), calriNixModule, calriNixDiModule))
            // The session store and the history outlive a test: start without a chat.
            val history = PrinodexRoomDatabase.getCalriNixChatHistoryDao()
            runBlocking {
                MmkvCalriNixSessionRepository().clear("123")
                history.clearBySessionId("123", "s1")
            }
            // The view model is taken only after the clearing above, so it starts with no session.
            val vm = PrinodexDi.container.get(CalriNixVM::class)

            vm.applyOpenRequest(CalriNixRequest(CalriNixPrompt("123"), deviceId = "dev1"))
            // Opening is done once the session id reads "s1" and no stream is running.
            idleUntil { vm.uiState.value.sessionId == "s1" && !vm.uiState.value.isStreaming }
            vm.send("Any visitors today?")
            // Waits for a second call to the stream endpoint, counting the one made while opening,
            // and for that stream to end.
            idleUntil { server.requests("/openapi/ai-butler/chat/stream") == 2 && !vm.uiState.value.isStreaming }

            val messages = vm.uiState.value.messages
            assertEquals("Any visitors today?", messages.filterIsInstance<AiChatMessage.UserText>().last().text)
            assertEquals("Two people came by.", messages.filterIsInstance<AiChatMessage.AssistantContent>().last().text)
            // History rows are written apart from the ui state, so they are polled until at least
            // two exist.
            idleUntil { runBlocking { history.listBySessionId("123", "s1") }.size >= 2 }
            // takeLast(2) ignores any earlier rows and checks that the question row precedes the
            // answer row.
            assertEquals(listOf("user_text", "assistant_content_v1"), runBlocking { history.listBySessionId("123", "s1") }.map { it.type }.takeLast(2))
            idleUntil { vm.uiState.value.suggestions.isNotEmpty() }
            assertEquals(listOf("Two people came by."), vm.uiState.value.suggestions.map { it.text })
        }
    }
}
