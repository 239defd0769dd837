package com.landalia.impl_monitor.api_impl

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.recording.RecordPaths
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.api.IEventDownloadApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.State
import java.io.File
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CopyOnWriteArrayList

/** An event's cloud clip saved to the phone: EventDownloadApiImpl over com.gw.player's MediaDownloader. */
@RunWith(RobolectricTestRunner::class)
class EventVideoDownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val payServer = ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)

    private fun <T> answering(api: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        api.cast(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(api)) { _, method, args -> answer(method.name, args) })

    @After
    fun restore() {
        payServer?.let { ServiceLocator.getInstance().register(IDevPayServerApi::class.java, it) }
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    private fun download(url: String, until: (State) -> Boolean = { it is State.Success || it == State.Fail }): List<State> {
        AppBuildInfo.application = app
        // The main looper is idled with the account's Room database open (see QuateMexListTest).
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The camera's cloud service is active, so the clip is not cut to the free seconds.
        ServiceLocator.getInstance().register(IDevPayServerApi::class.java, answering(IDevPayServerApi::class.java) { name, _ ->
            if (name == "devVasServerStatus") IDevPayServerApi.ServerType.ACTIVATED else null
        })
        // The signed-in user whose record folder the clip goes to.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, answering(AccountSPApi::class.java) { name, _ ->
            if (name == "getUserId") "u1" else null
        })
        val states = CopyOnWriteArrayList<State>()
        // Collected where the downloader's results arrive (the main looper), not on the JVM-wide IO pool, which threads that
        // earlier tests left busy could hold up past the wait.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            ServiceLocator.getInstance().getService(IEventDownloadApi::class.java)!!.downloadEvent("7654321", url, true).toList(states)
        }
        for (i in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.any(until)) break
            Thread.sleep(10)
        }
        job.cancel()
        return states
    }

    @Test
    fun theClipIsSavedAfterItsProgressAndAMissingOneFails() {
        val clip = File(app.cacheDir, "event.mp4").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }
        val states = download(clip.toURI().toString())
        assertTrue(states.first() is State.Progress)
        // SnapRecordDownloadUtilsApiImpl names the file in the camera's record folder.
        val saved = File((states.last() as State.Success).paths.single())
        assertTrue(saved.parent!!.endsWith("u1/7654321"))
        assertArrayEquals(clip.readBytes(), saved.readBytes())

        assertEquals(listOf(State.Fail), download(File(app.cacheDir, "gone.mp4").toURI().toString()))
    }

    @Test
    fun aClipWhosePageGoesAwayMidwayIsDownloadedNoFurther() {
        // A server that sends half the clip and the rest only when the test lets it.
        val rest = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/clip.mp4") { exchange ->
                exchange.sendResponseHeaders(200, 20_000)
                exchange.responseBody.use { it.write(ByteArray(10_000)); it.flush(); rest.await(); it.write(ByteArray(10_000)) }
            }
            start()
        }
        AppBuildInfo.application = app
        val folder = File(RecordPaths.recordPath, "u1/7654321")
        val before = folder.listFiles().orEmpty().toSet()
        // The collector is cancelled at the first progress, as when the page that asked for the clip is closed.
        download("http://127.0.0.1:${server.address.port}/clip.mp4") { it is State.Progress }
        rest.countDown()
        Thread.getAllStackTraces().keys.filter { it.name == "gw-downloader" }.forEach { it.join(5000) }
        server.stop(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((folder.listFiles().orEmpty().toSet() - before).single().length() < 20_000)
    }
}
